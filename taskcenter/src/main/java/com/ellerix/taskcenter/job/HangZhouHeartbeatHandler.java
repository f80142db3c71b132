/*
 * Scheduled job that asks HangZhouService to upload a heartbeat. It logs the unused job parameter
 * next to the response and reports SUCCESS once the upload call returns without throwing.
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

/**
 * 车场心跳包
 */
@JobHandler("hangZhouHeartbeatHandler")
@Component
public class HangZhouHeartbeatHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(HangZhouHeartbeatHandler.class);

    @Autowired
    private HangZhouService hangZhouService;

    @Override
    public ReturnT<String> execute(String param) {
        ObjectResponse objectResponse = hangZhouService.uploadHeartbeat();
        // The response is only logged; its content does not change the job result.
        log.info("<杭州城市大脑心跳包定时处理> 参数：[{}], 返回：[{}]", param, objectResponse);
        return SUCCESS;
    }

}
