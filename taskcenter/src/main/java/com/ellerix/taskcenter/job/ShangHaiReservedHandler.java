/*
 * Scheduled XXL-JOB task that, on each trigger, calls ShanghaiService.reserved() and logs the job
 * parameter together with the returned response.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.ShanghaiService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 上海停车平台-预约定时处理
 */
@JobHandler(value = "shangHaiReservedHandler")
@Component
public class ShangHaiReservedHandler extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(ShangHaiReservedHandler.class);
    @Autowired
    private ShanghaiService shanghaiService;

    @Override
    public ReturnT<String> execute(String param) {
        // The job parameter is not passed to the service call; it is used only for logging.
        ObjectResponse execute = shanghaiService.reserved();
        log.info("<上海停车平台-预约> 参数：[{}], 返回：[{}]", param, execute);
        // The scheduler always receives SUCCESS, whatever the reserved() response contains.
        return SUCCESS;
    }
}
