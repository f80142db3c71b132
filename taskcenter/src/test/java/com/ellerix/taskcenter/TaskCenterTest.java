/*
 * Base class for the job tests. It starts the full Spring Boot context with the executor on port
 * 0, the rpc provider on a fixed port, and every HTTP target pointed at a local address, and it
 * replaces each remote service with a Mockito mock. Before each test it empties the tables the
 * jobs read and write. Helpers insert rows and read them back through JdbcTemplate rather than the
 * DAO, so assertions see what actually reached the columns.
 */
package com.ellerix.taskcenter;

import com.ellerix.api.AliIOTService;
import com.ellerix.api.HangZhouService;
import com.ellerix.api.InvoiceApi;
import com.ellerix.api.LanZhouService;
import com.ellerix.api.ShanghaiService;
import com.ellerix.api.ThirdParkHeartbeatService;
import com.ellerix.api.UtilService;
import com.ellerix.cloudcenter.api.MerchantDiscountService;
import com.ellerix.cloudcenter.api.OrderEnexService;
import com.ellerix.cloudcenter.api.ParkDeviceService;
import com.ellerix.datacenter.api.HeartbeatHandleService;
import com.ellerix.datacenter.api.ReconciliationService;
import com.ellerix.datacenter.api.SendService;
import com.ellerix.partner.api.IMerchantInputService;
import com.ellerix.paycenter.api.IRedpackService;
import com.ellerix.paycenter.api.ThirdReconciliationService;
import com.ellerix.rmp.api.IDeviceHeartService;
import com.ellerix.rmp.api.IPushToBizService;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One Spring context for every test: the program on MariaDB, its executor on a free port, the
 * other services mocked, and the signed-POST endpoints on 127.0.0.1:18090.
 */
@SpringBootTest(properties = {"xxl.job.executor.port=0", "task.rpc.port=17090", "task.saas.url=http://127.0.0.1:18090",
        "task.dingding.warn=http://127.0.0.1:18090/dingding/warn", "task.visit.data=http://127.0.0.1:18090/visit/data"})
public abstract class TaskCenterTest {

    // The bean name matters: the mock replaces the SendService bean called apiSendService, which
    // is the one the push handler receives.
    @MockBean(name = "apiSendService")
    protected SendService sendService;
    @MockBean
    protected ReconciliationService reconciliationService;
    @MockBean
    protected HeartbeatHandleService heartbeatHandleService;
    @MockBean
    protected ThirdReconciliationService thirdReconciliationService;
    @MockBean
    protected IRedpackService redpackService;
    @MockBean
    protected OrderEnexService orderEnexService;
    @MockBean
    protected MerchantDiscountService merchantDiscountService;
    @MockBean
    protected ParkDeviceService parkDeviceService;
    @MockBean
    protected AliIOTService aliIOTService;
    @MockBean
    protected InvoiceApi invoiceApi;
    @MockBean
    protected HangZhouService hangZhouService;
    @MockBean
    protected LanZhouService lanZhouService;
    @MockBean
    protected ShanghaiService shanghaiService;
    @MockBean
    protected ThirdParkHeartbeatService thirdParkHeartbeatService;
    @MockBean
    protected UtilService utilService;
    @MockBean
    protected IMerchantInputService merchantInputService;
    @MockBean
    protected IDeviceHeartService deviceHeartService;
    @MockBean
    protected IPushToBizService pushToBizService;

    // Used for fixtures and assertions, so tests do not depend on the DAO they exercise.
    @Autowired
    protected JdbcTemplate jdbc;

    // Clears the history tables too, because jobs copy rows into them and leftovers would leak
    // between tests.
    @BeforeEach
    void emptyTables() {
        for (String table : new String[]{"ice_sendinfo", "ice_sendinfo_history", "ice_iot_sendinfo"}) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    /** Runs a handler as the executor finds it by name; answers the ReturnT's code. */
    protected static int run(String handler, String param) throws Exception {
        // Looks the handler up in the registry the executor filled at startup. An unregistered
        // name returns null, and the execute call then throws NullPointerException.
        return XxlJobExecutor.loadJobHandler(handler).execute(param).getCode();
    }

    /** Adds an ice_sendinfo row: service_id, target_service, send_num, status, next_fire_time. */
    protected long insert(int serviceId, int targetService, int sendNum, int status, long nextFireTime) {
        // park_id 7, service_type 3 and include 'old' are fixed for every row. send_type is not
        // listed, so the column default applies.
        jdbc.update("INSERT INTO ice_sendinfo (park_id, service_type, service_id, target_service, include, send_num, status, next_fire_time) "
                + "VALUES (7, 3, ?, ?, 'old', ?, ?, ?)", serviceId, targetService, sendNum, status, nextFireTime);
        // MAX(id) is the new row's id only because the tests insert one row at a time.
        return jdbc.queryForObject("SELECT MAX(id) FROM ice_sendinfo", Long.class);
    }

    // Throws when no row has the id. Values keep their JDBC types, so numeric columns compare with
    // Integer and Long values.
    protected Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT * FROM ice_sendinfo WHERE id = ?", id);
    }
}
