/*
 * Scheduled job that has the red-packet service query and batch-update the payout status of red
 * packets, then logs the returned ObjectResponse. The job parameter is ignored.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.paycenter.api.IRedpackService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("redpackStatusHandler")
@Component
public class RedpackStatusHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RedpackStatusHandler.class);

    @Autowired
    private IRedpackService redpackService;

    @Override
    public ReturnT<String> execute(String param) {
        ObjectResponse objectResponse = redpackService.batchUpdateRedpackStaus();
        log.info("<定时查询红包发放状态> 返回：{}", objectResponse);
        // SUCCESS is returned regardless of the response content, so failures show only in the log
        // line above.
        return SUCCESS;
    }
}
