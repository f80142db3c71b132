/*
 * Scheduled job that asks the merchant-input service to process Yz payment merchant numbers whose
 * settlement applications are still pending. The job parameter is ignored, and all the work
 * happens inside updateYzApply.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.partner.api.IMerchantInputService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("merchantInput4YzHandler")
@Component
public class MerchantInput4YzHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(MerchantInput4YzHandler.class);

    @Autowired
    private IMerchantInputService merchantInputService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        //处理进驻申请中 的 有赞支付商户号
        merchantInputService.updateYzApply();
        // Reached only when updateYzApply returns normally; any exception it throws leaves execute
        // through the declared throws clause instead of returning FAIL.
        return SUCCESS;
    }
}
