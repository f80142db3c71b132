/*
 * Scheduled job that reconciles third-party bills for the server name CCB-BILL through
 * ThirdReconciliationService. A JSON job parameter supplies the whole ReconciliationRequest.
 * Without one, start and end are both set to DateTools.getUpDate of the current time. The response
 * is only logged and the run always reports SUCCESS.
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
 * 建行三方对账单
 */
@JobHandler("ccbReconciliationHandler")
@Component
public class CcbReconciliationHandler extends IJobHandler {
	private static final Logger log = LoggerFactory.getLogger(CcbReconciliationHandler.class);
	private static final String SERVER_NAME = "CCB-BILL";

	@Autowired
	private ThirdReconciliationService reconciliationService;

	@Override
	public ReturnT<String> execute(String param) {
		ReconciliationRequest reconciliationRequest  = new ReconciliationRequest();
		// A parameter accepted by ToolsUtil.isNotNull is deserialized and discards the empty
		// request built above, including its default dates.
		if(ToolsUtil.isNotNull(param)){
			reconciliationRequest=JsonTools.toBean(param,ReconciliationRequest.class);
		}else {
			reconciliationRequest.setStartTime(DateTools.getUpDate(new Date()));
			reconciliationRequest.setEndTime(DateTools.getUpDate(new Date()));
		}
		// Applied last, so CCB-BILL wins over any serverName in the parameter JSON.
		reconciliationRequest.setServerName(SERVER_NAME);
		ObjectResponse execute = reconciliationService.reconciliation(reconciliationRequest);
		log.info("<三方对账-建行> 参数：[{}], 返回：[{}]", param, execute);
		return SUCCESS;
	}

}
