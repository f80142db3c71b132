/*
 * Scheduled job that pushes enter and exit records through IPushToBizService. It passes the job
 * parameter straight to pushRecord and logs how long the call took together with its response.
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

@JobHandler("pushEnterExitRecordHandler")
@Component
public class PushEnterExitRecordHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(PushEnterExitRecordHandler.class);

    @Autowired
    private IPushToBizService pushToBizService;

    @Override
    public ReturnT<String> execute(String param) {
        // The start time is taken before the call so the end log can report elapsed milliseconds;
        // for example start 1000 and end 1350 logs 350ms.
        long start = System.currentTimeMillis();
        log.info("<{}出入场数据任务> 下发开始...", param);
        String enterRecord = pushToBizService.pushRecord(param);
        log.info("<出入场数据任务> 下发结束，用时：{}ms，参数:{}", System.currentTimeMillis() - start, enterRecord);
        return SUCCESS;
    }
}
