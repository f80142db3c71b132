/*
 * Scheduled job that runs HeartbeatHandleService.execute with no arguments. It logs the job
 * parameter together with the response and reports SUCCESS whenever the service returns without
 * throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.HeartbeatHandleService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 心跳包
 *
 */
@JobHandler("heartbeatHandler")
@Component
public class HeartbeatHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(HeartbeatHandler.class);

    @Autowired
    private HeartbeatHandleService heartbeatHandleService;

    @Override
    public ReturnT<String> execute(String param) {
        // The job parameter is not forwarded; the service decides what to process.
        ObjectResponse  execute =heartbeatHandleService.execute();
        log.info("<心跳包定时处理> 参数：[{}], 返回：[{}]", param, execute);

        return SUCCESS;
    }
}
