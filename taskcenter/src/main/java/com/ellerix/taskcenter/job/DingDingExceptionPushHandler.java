/*
 * Scheduled job that triggers an alert-push endpoint. It signs a request holding a fixed pid and
 * the current Unix timestamp with KEY, serializes it to JSON and posts it to the URL configured
 * under task.dingding.warn. The reply is only logged, and the run always reports SUCCESS.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.domain.ApiBaseRequest;
import com.ellerix.commonbase.DataChangeTools;
import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.HttpTools;
import com.ellerix.commonbase.SignTools;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 *  钉钉告警定时触发PHP接口
 */
@JobHandler("dingDingExceptionPushHandler")
@Component
public class DingDingExceptionPushHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DingDingExceptionPushHandler.class);

	@Value(value = "${task.dingding.warn}")
	private String pushUrl;

    // sign参数
    private String PID = "ALIIOT";
    private String KEY = "YOUR_SIGN_KEY";
    
    @Override
    public ReturnT<String> execute(String param) {
        ApiBaseRequest apiBaseRequest = new ApiBaseRequest();
        apiBaseRequest.setPid(PID);
        apiBaseRequest.setTimestamp(DateTools.unixTimestamp());
        // A signing failure only prints a stack trace, and the post then goes out with a null
        // sign.
        String sign = null;
        try {
            sign = SignTools.sign(apiBaseRequest, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiBaseRequest.setSign(sign);
        String json = DataChangeTools.bean2gson(apiBaseRequest);
        // pushUrl is used as the complete target; no path is appended, unlike AliIOTEnexHandler.
        String res = HttpTools.postJson(pushUrl, json);
        log.info("<钉钉告警定时触发PHP接口> 参数：[{}], 返回：[{}]", json, res);
        return SUCCESS;
    }
}
