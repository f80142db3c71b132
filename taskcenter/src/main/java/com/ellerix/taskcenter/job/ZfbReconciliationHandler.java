/*
 * Scheduled XXL-JOB reconciliation task for the ALI-BILL channel. A JSON job parameter is parsed
 * as the ReconciliationRequest. Without one, start and end are both set from DateTools.getUpDate
 * on the current time. The server name is then forced to ALI-BILL, the request goes to
 * ThirdReconciliationService, and the parameter and response are logged.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.JsonTools;
import com.ellerix.commonbase.ToolsUtil;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.paycenter.api.ThirdReconciliationService;
import com.ellerix.paycenter.api.request.ReconciliationRequest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 对账-支付宝支付
 */
@JobHandler(value = "zfbReconciliationHandler")
@Component
public class ZfbReconciliationHandler extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(ZfbReconciliationHandler.class);
    /**
     * The channel name placed on every request; it tells the shared reconciliation service which
     * provider's bill to process.
     */
    private static final String SERVER_NAME = "ALI-BILL";
    @Autowired
    private ThirdReconciliationService reconciliationService;

    @Override
    public ReturnT<String> execute(String param) {
        ReconciliationRequest reconciliationRequest = new ReconciliationRequest();
        //无参，按上一天时间审核
        if (ToolsUtil.isNotNull(param)) {
            // Parsed JSON replaces the freshly created request entirely, so only fields present in
            // the parameter carry values, apart from serverName, which is set next.
            reconciliationRequest = JsonTools.toBean(param, ReconciliationRequest.class);
        } else {
            reconciliationRequest.setStartTime(DateTools.getUpDate(new Date()));
            reconciliationRequest.setEndTime(DateTools.getUpDate(new Date()));
        }
        // Set after either branch so a serverName supplied in the parameter cannot redirect the
        // job to another channel.
        reconciliationRequest.setServerName(SERVER_NAME);
        ObjectResponse execute = reconciliationService.reconciliation(reconciliationRequest);
        log.info("<三方对账-支付宝> 参数：[{}], 返回：[{}]", param, execute);
        // Returns SUCCESS independent of the response, so the scheduler does not see
        // reconciliation errors; they appear only in the log.
        return SUCCESS;
    }
}
