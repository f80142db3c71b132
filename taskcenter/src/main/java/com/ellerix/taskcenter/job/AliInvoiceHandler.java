/*
 * Scheduled job that calls InvoiceApi.updateAliInvoice with no arguments. It ignores the job
 * parameter and any return value, and reports SUCCESS once the call returns without throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.InvoiceApi;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 修正支付宝开票状态
 *
 */
@JobHandler("aliInvoiceHandler")
@Component
public class AliInvoiceHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(AliInvoiceHandler.class);

    @Autowired
    private InvoiceApi invoiceApi;

    @Override
    public ReturnT<String> execute(String param) {

        invoiceApi.updateAliInvoice();

        return SUCCESS;
    }

}
