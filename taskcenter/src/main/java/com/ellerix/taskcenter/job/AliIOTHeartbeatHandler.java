/*
 * Scheduled job that starts the heartbeat push through AliIOTService and logs the job parameter
 * together with the service's response. The parameter is not passed to the service.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.AliIOTService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("aliIOTHeartbeatHandler")
@Component
public class AliIOTHeartbeatHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(AliIOTHeartbeatHandler.class);

    @Autowired
    private AliIOTService aliIOTService;

    @Override
    public ReturnT<String> execute(String param) {

        ObjectResponse objectResponse = aliIOTService.heartBeatPush();
        log.info("<阿里IOT心跳包定时处理> 参数：[{}], 返回：[{}]", param, objectResponse);

        // SUCCESS does not depend on the content of the response. Only an exception from
        // heartBeatPush leaves execute by another route.
        return SUCCESS;
    }

}
