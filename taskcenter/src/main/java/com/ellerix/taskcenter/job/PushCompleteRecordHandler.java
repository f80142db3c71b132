/*
 * Scheduled job that triggers the push of complete records to the business side through
 * IPushToBizService. It forwards the raw job parameter and logs the service's string response.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.rmp.api.IPushToBizService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("pushCompleteRecordHandler")
@Component
public class PushCompleteRecordHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(PushCompleteRecordHandler.class);

    @Autowired
    private IPushToBizService pushToBizService;

    @Override
    public ReturnT<String> execute(String param) {
        log.info("<完整记录任务下发开始...>");
        String response = pushToBizService.pushCompleteRecord(param);
        log.info("<完整记录任务下发结束,参数:{}>", response);
        // SUCCESS is returned whatever the response string says; only an exception from
        // pushCompleteRecord would stop the job.
        return SUCCESS;
    }
}
