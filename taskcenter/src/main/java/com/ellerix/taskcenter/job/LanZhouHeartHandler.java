/*
 * Scheduled job that pushes a heartbeat through LanZhouService. It logs the unused job parameter
 * with the response and reports SUCCESS once heartBeatPush returns without throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.LanZhouService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("lanZhouHeartHandler")
@Component
public class LanZhouHeartHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(LanZhouHeartHandler.class);

    @Autowired
    private LanZhouService lanZhouService;
    
    @Override
    public ReturnT<String> execute(String param) {

       // The response is only logged and never changes the job result.
       ObjectResponse  execute= lanZhouService.heartBeatPush();
        log.info("<兰州停车平台-心跳> 参数：[{}], 返回：[{}]", param, execute);
        return SUCCESS;
    }

}
