/*
 * Calls ISendInfoService through an xxl-rpc client proxy, as a remote caller would, using rows
 * seeded by the inherited insert and read back with row. notify is checked finding a record either
 * by task id or by service id and adding up failures. notifySuccess and notifyFail are checked
 * choosing a row by service id and target service. Every call that finds no record is expected to
 * answer 404.
 */
package com.ellerix.taskcenter.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ellerix.commonbase.constants.ServiceEnum;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.taskcenter.TaskCenterTest;
import com.ellerix.taskcenter.api.ISendInfoService;
import com.ellerix.taskcenter.api.request.NotifyRequest;
import com.ellerix.taskcenter.domain.IceSendinfo.StatusEnum;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ISendInfoService as another service calls it: through the xxl-rpc export. */
class SendInfoServiceTest extends TaskCenterTest {

    private static final int API = ServiceEnum.Api.getType();
    private static final int DATA = ServiceEnum.Data.getType();
    private static ISendInfoService remote;

    /**
     * Built once for the whole class: a synchronous Netty HTTP client with Hessian serialization,
     * a 10-second timeout, and a single fixed local address, so round-robin balancing has only one
     * choice.
     */
    @BeforeAll
    static void reference() throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ISendInfoService.class);
        reference.setTimeout(10_000);
        reference.setAddress("127.0.0.1:17090");
        remote = (ISendInfoService) reference.getObject();
    }

    /**
     * Leaving either taskId or serviceId null selects how notify looks up the row; the service
     * type is always 3 and the target is always API.
     */
    private static NotifyRequest request(Long taskId, Long serviceId, boolean success, String one, String cause) {
        NotifyRequest request = new NotifyRequest();
        request.setTaskId(taskId);
        request.setServiceType(3);
        request.setServiceId(serviceId);
        request.setTargetService(API);
        request.setSuccess(success);
        request.setOne(one);
        request.setCause(cause);
        return request;
    }

    @Test
    void notifyFindsTheRecordAndAddsUpFailures() {
        long id = insert(51, API, 2, StatusEnum._DEFAULT.getCode(), 0);
        // Each failure appends its own "<one>处理失败，原因：<cause>;" segment to remark and adds one to
        // send_num, and ret_time is set.
        assertEquals("200", remote.notify(request(id, null, false, "A", "timeout")).getCode());
        assertEquals("200", remote.notify(request(id, null, false, "B", "refused")).getCode());
        Map<String, Object> row = row(id);
        assertEquals(StatusEnum._FAIL.getCode(), row.get("status"));
        assertEquals("A处理失败，原因：timeout;B处理失败，原因：refused;", row.get("remark"));
        assertEquals(2, row.get("send_num"));
        assertNotNull(row.get("ret_time"));

        // This reaches the same row by service id 51 with no task id, and a success turns its
        // failed status to success.
        remote.notify(request(null, 51L, true, "A", "fine"));
        assertEquals(StatusEnum._SUCCESS.getCode(), row(id).get("status"));

        // With the cause "over the limit", send_num is expected to become 10 rather than grow by
        // one.
        remote.notify(request(null, 51L, false, "A", "over the limit"));
        assertEquals(10, row(id).get("send_num"));
    }

    @Test
    void aRecordThatIsNotThereGives404() {
        // Neither the unknown task id nor service 52, which has no seeded rows here, matches a
        // record.
        assertEquals("404", remote.notify(request(999999L, null, true, "A", null)).getCode());
        assertEquals("404", remote.notifySuccess(3, 52).getCode());
        assertEquals("404", remote.notifyFail(3, 52, API, "x").getCode());
    }

    @Test
    void notifySuccessAndNotifyFailMatchByServiceAndTarget() {
        long data = insert(52, DATA, 0, StatusEnum._DEFAULT.getCode(), 0);
        long api = insert(52, API, 0, StatusEnum._DEFAULT.getCode(), 0);

        // The two-argument notifySuccess is expected to change only the DATA row and leave the API
        // row at its default status.
        ObjectResponse success = remote.notifySuccess(3, 52);
        assertEquals("200", success.getCode());
        assertEquals(StatusEnum._SUCCESS.getCode(), row(data).get("status"));
        assertEquals(StatusEnum._DEFAULT.getCode(), row(api).get("status"));

        // notifyFail names the API target: remark becomes the bare cause, unlike notify's
        // accumulated format, and this cause again sets send_num to 10.
        remote.notifyFail(3, 52, API, "over the limit");
        assertEquals(StatusEnum._FAIL.getCode(), row(api).get("status"));
        assertEquals("over the limit", row(api).get("remark"));
        assertEquals(10, row(api).get("send_num"));

        // The three-argument form names its target, so it reaches the API row.
        remote.notifySuccess(3, 52, API);
        assertEquals(StatusEnum._SUCCESS.getCode(), row(api).get("status"));
    }
}
