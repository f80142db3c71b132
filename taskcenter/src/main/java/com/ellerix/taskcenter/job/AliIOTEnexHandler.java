/*
 * Scheduled job that calls a SaaS endpoint over HTTP. It builds a request holding a fixed pid and
 * the current Unix timestamp, signs it with KEY, turns it into JSON and posts it to the configured
 * base URL followed by a fixed path. The reply is only logged, and the run reports SUCCESS
 * whatever the post returns.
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
 *  阿里IOT进出记录定时触发PHP接口
 */
@JobHandler("aliIOTEnexHandler")
@Component
public class AliIOTEnexHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(AliIOTEnexHandler.class);

    @Value(value = "${task.saas.url}")
    private String saasUrl;

    // sign参数
    private String PID = "ALIIOT";
    private String KEY = "YOUR_SIGN_KEY";

    // 阿里IOT进出记录定时触发PHP接口
    private String aliEnexUrl = "/auto.php?s=Pushpark/sendData";

    @Override
    public ReturnT<String> execute(String param) {
        ApiBaseRequest apiBaseRequest = new ApiBaseRequest();
        apiBaseRequest.setPid(PID);
        apiBaseRequest.setTimestamp(DateTools.unixTimestamp());
        // If signing throws, the stack trace is printed and sign stays null, so the request is
        // still posted, now with a null sign.
        String sign = null;
        try {
            // Signing happens only after pid and timestamp are set, so SignTools receives those
            // values.
            sign = SignTools.sign(apiBaseRequest, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiBaseRequest.setSign(sign);
        String json = DataChangeTools.bean2gson(apiBaseRequest);
        // saasUrl is injected from task.saas.url and is joined to the path by plain string
        // concatenation.
        String res = HttpTools.postJson(saasUrl + aliEnexUrl, json);
        log.info("<阿里IOT进出记录定时触发PHP接口> 参数：[{}], 返回：[{}]", json, res);
        return SUCCESS;
    }

}
