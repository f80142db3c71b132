/*
 * Scheduled job that runs local reconciliation of third-party payment data through
 * ReconciliationService. It builds the request either from a JSON job parameter or from a default
 * time window, then logs the response.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.commonbase.DataChangeTools;
import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.ToolsUtil;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.ReconciliationService;
import com.ellerix.datacenter.api.request.LocalReconciliationRequest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("reconciliationHandler")
@Component
public class ReconciliationHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(ReconciliationHandler.class);

    @Autowired
    private ReconciliationService reconciliationService;

    @Override
    public ReturnT<String> execute(String param) {
        LocalReconciliationRequest reconciliationRequest = new LocalReconciliationRequest();
        // When ToolsUtil.isNotNull accepts param, it is parsed as JSON into a new
        // LocalReconciliationRequest that replaces the empty one. Otherwise start and end are both
        // set from DateTools.getUpDate on the current time.
        if (ToolsUtil.isNotNull(param)) {
            reconciliationRequest = DataChangeTools.gson2bean(param, LocalReconciliationRequest.class);
        }else {
            reconciliationRequest.setStartTime(DateTools.getUpDate(new Date()));
            reconciliationRequest.setEndTime(DateTools.getUpDate(new Date()));
        }
        ObjectResponse execute = reconciliationService.execute(reconciliationRequest);
        log.info("<三方对账-本地对账> 参数：[{}], 返回：[{}]", param, execute);
        // The ObjectResponse is only logged; SUCCESS is returned whatever it reports.
        return SUCCESS;
    }
}
