/*
 * Scheduled job that asks UtilService to refresh the free parking-space counts. The job parameter
 * is unused.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.UtilService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("redisUpdateJobHandler")
@Component
public class RedisUpdateJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RedisUpdateJobHandler.class);

    @Autowired
    private UtilService utilService;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("定时更新车位数量开始");

        utilService.updateFreeSpaceNum();

        // Only a start message is logged; an exception from updateFreeSpaceNum propagates through
        // the throws clause instead of returning FAIL.
        return ReturnT.SUCCESS;
    }
}
