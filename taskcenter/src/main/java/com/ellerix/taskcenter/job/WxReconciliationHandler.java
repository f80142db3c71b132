/*
 * Scheduled XXL-JOB task for WeChat payment reconciliation. It builds a ReconciliationRequest
 * either from the JSON job parameter or with default dates, tags the request with the WX-BILL
 * server name, and passes it to the pay center's ThirdReconciliationService. The parameter and the
 * response are logged.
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
 * 对账-微信支付
 */
@JobHandler(value = "wxReconciliationHandler")
@Component
public class WxReconciliationHandler extends IJobHandler {

	private static final Logger log = LoggerFactory.getLogger(WxReconciliationHandler.class);

	/**
	 * Set on every request to tell the reconciliation service which payment channel to reconcile.
	 */
	private static final String SERVER_NAME = "WX-BILL";

	@Autowired
	private ThirdReconciliationService reconciliationService;

	@Override
	public ReturnT<String> execute(String param) {
		ReconciliationRequest reconciliationRequest = new ReconciliationRequest();
		// A non-null parameter is deserialized as the whole request, so the start and end times
		// come from the JSON and no default dates are filled in.
		if (ToolsUtil.isNotNull(param)) {
			reconciliationRequest = JsonTools.toBean(param, ReconciliationRequest.class);
		} else {
			// Start and end are both set from DateTools.getUpDate applied to the current time,
			// which gives a window that starts and ends on the same date.
			reconciliationRequest.setStartTime(DateTools.getUpDate(new Date()));
			reconciliationRequest.setEndTime(DateTools.getUpDate(new Date()));
		}
		// Applied after both branches, so any serverName in the JSON parameter is overwritten.
		reconciliationRequest.setServerName(SERVER_NAME);
		ObjectResponse execute = reconciliationService.reconciliation(reconciliationRequest);
		log.info("<三方对账-微信> 参数：[{}], 返回：[{}]", param, execute);

		// SUCCESS is returned regardless of the reconciliation response.
		return SUCCESS;
	}
}
