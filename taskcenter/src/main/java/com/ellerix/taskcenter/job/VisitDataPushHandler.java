/*
 * Scheduled XXL-JOB task that builds an ApiBaseRequest holding a fixed pid and the current Unix
 * timestamp, signs it with a fixed key, serializes it to JSON and POSTs it to the URL from the
 * task.visit.data property. The request and the reply are logged. The job parameter is ignored.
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
 * 访客预约-触发PHP接口
 */
@JobHandler(value = "visitDataPushHandler")
@Component
public class VisitDataPushHandler extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(VisitDataPushHandler.class);
    /**
     * The target URL comes from configuration, so the endpoint can change without a code change.
     */
    @Value("${task.visit.data}")
    private String pushUrl;
    private String PID = "YOUR_PID";
    private String KEY = "YOUR_SIGN_KEY";

    @Override
    public ReturnT<String> execute(String param) {
        ApiBaseRequest apiBaseRequest = new ApiBaseRequest();
        apiBaseRequest.setPid(PID);
        apiBaseRequest.setTimestamp(DateTools.unixTimestamp());
        // Signing runs after pid and timestamp are set and before setSign, so the signature is
        // computed while the request's sign field is still unset.
        String sign = null;
        try {
            sign = SignTools.sign(apiBaseRequest, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiBaseRequest.setSign(sign);
        String json = DataChangeTools.bean2gson(apiBaseRequest);
        // The reply body is only logged, and the job returns SUCCESS whatever it contains.
        String res = HttpTools.postJson(pushUrl, json);
        log.info("<访客预约定时触发PHP接口> 参数：[{}], 返回：[{}]", json, res);
        return SUCCESS;
    }
}
