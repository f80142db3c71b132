package com.ellerix.taskcenter.job;

import com.ellerix.cloudcenter.api.OrderCarInfoService;
import com.ellerix.commonbase.JsonTools;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@JobHandler("countEnterExitCarsHandler")
@Component
public class CountEnterExitCarsHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CountEnterExitCarsHandler.class);

    @Resource
    private OrderCarInfoService orderCarInfoService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnT<String> execute(String param) {
        try {
            log.info("<按小时统计当前进出口车辆任务> 进入，参数：{}", param);
            XxlJobLogger.log("定时任务执行开始,参数:{}", param);
            // The response is only logged, so its content never changes the SUCCESS result.
            ObjectResponse objectResponse = orderCarInfoService.countHoursEnterOrExitNum(param);
            log.info("<按小时统计当前进出口车辆任务返回> {}", JsonTools.toString(objectResponse));
        } catch (Exception e) {
            log.info("<按小时统计当前进出口车辆任务失败> {}", e.getMessage());
            return FAIL;
        }
        return SUCCESS;
    }
}
