/*
 * Scheduled job that triggers secondary license-plate recognition by posting a signed JSON request
 * to the plate-check path under the configured task.saas.url. The request carries the pid, a Unix
 * timestamp and a signature computed with KEY. The job parameter is unused, and the response is
 * only logged.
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

@JobHandler("secRecognitionHandler")
@Component
public class SecRecognitionHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SecRecognitionHandler.class);
    @Value("${task.saas.url}")
    private String saasUrl;
    private String PID = "YOUR_PID";
    private String KEY = "YOUR_SIGN_KEY";
    /**
     * This suffix is concatenated directly onto saasUrl with no separator handling, so the
     * configured URL must join cleanly with a path that starts with a slash.
     */
    private String UrlSuffix = "/auto.php?s=iotpark/plateCheck";

    @Override
    public ReturnT<String> execute(String param){
        ApiBaseRequest apiBaseRequest = new ApiBaseRequest();
        apiBaseRequest.setPid(PID);
        apiBaseRequest.setTimestamp(DateTools.unixTimestamp());
        String sign = null;
        try {
            // Signing runs after pid and timestamp are set, so both are present on the object
            // handed to SignTools.sign; the sign is attached only afterwards.
            sign = SignTools.sign(apiBaseRequest, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiBaseRequest.setSign(sign);
        String json = DataChangeTools.bean2gson(apiBaseRequest);
        String res = HttpTools.postJson(saasUrl + UrlSuffix, json);
        log.info("<车牌二次识别> 参数：[{}], 返回：[{}]", json, res);
        return SUCCESS;
    }
}
