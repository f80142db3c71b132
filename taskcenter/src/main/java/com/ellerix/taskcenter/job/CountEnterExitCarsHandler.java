/*
 * Scheduled job that passes the raw job parameter to OrderEnexService.countHoursEnterOrExitNum. It
 * logs the start to both the application log and the XXL-JOB execution log, then logs the response
 * serialized as JSON.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.cloudcenter.api.OrderEnexService;
import com.ellerix.commonbase.JsonTools;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 按小时统计当前进出口车辆
 */
@JobHandler("countEnterExitCarsHandler")
@Component
public class CountEnterExitCarsHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(CountEnterExitCarsHandler.class);
    
    @Autowired
    private OrderEnexService orderEnexService;
    
    /**
     * Rollback is declared for any Exception that propagates out of this method.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public ReturnT<String> execute(String param) {
        try {
            log.info("<按小时统计当前进出口车辆任务> 进入，参数：{}", param);
            XxlJobLogger.log("定时任务执行开始,参数:{}", param);
            ObjectResponse objectResponse = orderEnexService.countHoursEnterOrExitNum(param);
            log.info("<按小时统计当前进出口车辆任务返回> {}", JsonTools.toString(objectResponse));
        } catch (Exception e) {
            log.info("<按小时统计当前进出口车辆任务失败> {}", e.getMessage());
            return FAIL;
        }
        return SUCCESS;
    }

}
