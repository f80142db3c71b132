/*
 * Scheduled XXL-JOB task that, each time the scheduler fires it, asks ShanghaiService to push a
 * heartbeat and logs the job parameter next to the service response.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.ShanghaiService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 上海停车平台-心跳包定时处理
 */
@JobHandler(value = "shangHaiHeartHandler")
@Component
public class ShangHaiHeartHandler extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(ShangHaiHeartHandler.class);
    @Autowired
    private ShanghaiService shanghaiService;

    @Override
    public ReturnT<String> execute(String param) {
        // The job parameter plays no part in the push; it only appears in the log line below.
        ObjectResponse execute = shanghaiService.heartBeatPush();
        log.info("<上海停车平台-心跳> 参数：[{}], 返回：[{}]", param, execute);
        // The job result does not depend on the response, which is only logged.
        return SUCCESS;
    }
}
