/*
 * Scheduled job that runs device heartbeat detection through IDeviceHeartService and logs the job
 * parameter with the returned string.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.rmp.api.IDeviceHeartService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("rmpDeviceHeartHandler")
@Component
public class RmpDeviceHeartHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(RmpDeviceHeartHandler.class);

    @Autowired
    private IDeviceHeartService deviceHeartService;

    @Override
    public ReturnT<String> execute(String param){
        String ret = deviceHeartService.heartDetection();
        // The param is not passed to heartDetection and appears only in this log line; SUCCESS is
        // returned whatever ret contains.
        log.info("<心跳包定时处理> 参数：[{}], 返回：[{}]", param, ret);
        return SUCCESS;
    }
}
