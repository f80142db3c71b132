/*
 * Scheduled job that asks the pay center's ThirdReconciliationService to reconcile third-party
 * bills under the server name APP-BILL. The date range comes from the job parameter, parsed as a
 * JSON ReconciliationRequest. When no parameter is given, it uses DateTools.getUpDate of the
 * current time for both start and end.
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
 * app三方对账单
 *
 */
@JobHandler("appHzReconciliationHandler")
@Component
public class AppHzReconciliationHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(AppHzReconciliationHandler.class);
	/**
	 * Server name stamped on every request this job sends, whichever branch built the request.
	 */
	private static final String SERVER_NAME="APP-BILL";

    @Autowired
    private ThirdReconciliationService reconciliationService;

	@Override
    public ReturnT<String> execute(String param) {
	    ReconciliationRequest reconciliationRequest  = new ReconciliationRequest();
	    // When ToolsUtil.isNotNull accepts the parameter, the parsed JSON replaces the pre-built
	    // request entirely, so the JSON must carry its own startTime and endTime.
	    if(ToolsUtil.isNotNull(param)){
            reconciliationRequest=JsonTools.toBean(param,ReconciliationRequest.class);
        }else {
            reconciliationRequest.setStartTime(DateTools.getUpDate(new Date()));
            reconciliationRequest.setEndTime(DateTools.getUpDate(new Date()));
        }
        // Set after both branches, so any serverName given in the JSON parameter is overwritten
        // with APP-BILL.
        reconciliationRequest.setServerName(SERVER_NAME);
        ObjectResponse execute = reconciliationService.reconciliation(reconciliationRequest);
        log.info("<三方对账-紫云app> 参数：[{}], 返回：[{}]", param, execute);
        return SUCCESS;
    }

}
