/*
 * Scheduled XXL-JOB task that forwards its job parameter to ThirdParkHeartbeatService.heartbeat,
 * logs the call, and hands the service response back to the scheduler as the job message.
 */
package com.ellerix.taskcenter.job;

import com.alibaba.fastjson.JSONObject;
import com.ellerix.api.ThirdParkHeartbeatService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <p>第三方心跳包定时处理</p>
 */
@Component
@JobHandler(value = "thirdParkHeartbeatHandler")
public class ThirdParkHeartbeatHandler extends IJobHandler {

	private final static Logger log = LoggerFactory.getLogger(ThirdParkHeartbeatHandler.class);

    @Resource
    private ThirdParkHeartbeatService thirdParkHeartbeatService;

    @Override
    public ReturnT<String> execute(String param) {
    	// Unlike the Shanghai handlers, the raw job parameter is passed through to the service
    	// unchanged.
    	ObjectResponse<?> response = thirdParkHeartbeatService.heartbeat(param);
    	log.info("<第三方车场心跳包定时处理> 参数：[{}], 返回：[{}]", param, response);
    	// The status code always comes from SUCCESS, and the response is serialized to JSON as the
    	// message, so the service outcome appears in the scheduler's job log without affecting the
    	// status.
    	return new ReturnT<String>(SUCCESS.getCode(), JSONObject.toJSONString(response));
    }

}
