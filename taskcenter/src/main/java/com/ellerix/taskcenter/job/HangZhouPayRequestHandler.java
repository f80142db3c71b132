/*
 * Scheduled job that calls HangZhouService.applyPayment. It logs the job parameter, which the call
 * does not receive, together with the response, and reports SUCCESS once the call returns without
 * throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.HangZhouService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("hangZhouPayRequestHandler")
@Component
public class HangZhouPayRequestHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(HangZhouPayRequestHandler.class);

    @Autowired
    private HangZhouService hangZhouService;

    @Override
    public ReturnT<String> execute(String param) {
        ObjectResponse execute = hangZhouService.applyPayment();
        // SUCCESS is returned whatever the response says.
        log.info("<杭州城市大脑-请求支付> 参数：[{}], 返回：[{}]", param, execute);
        return SUCCESS;
    }
}
