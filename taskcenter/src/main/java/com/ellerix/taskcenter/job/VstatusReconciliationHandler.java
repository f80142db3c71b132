/*
 * Runs as a scheduled job that asks the park device service to refresh device status. Each run
 * makes one call, logs the job parameter with the response, and reports failure only when
 * something throws.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.cloudcenter.api.ParkDeviceService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 萤石云视频服务-设备状态定时更新
 */
@JobHandler(value = "vstatusReconciliationHandler")
@Component
public class VstatusReconciliationHandler extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(VstatusReconciliationHandler.class);
    /**
     * Spring injects this service, and it must be set before the scheduler calls execute.
     */
    @Autowired
    private ParkDeviceService parkDeviceService;

    @Override
    public ReturnT<String> execute(String param) {
        try {
            // The parameter is not passed to the device status update. It is only logged.
            ObjectResponse objectResponse = parkDeviceService.enDeviceStatus();
            log.info("<萤石云-token视频服务更新成功> 参数：[{}], 返回：[{}]", param, objectResponse);
        }catch (Exception e){
            // The stack trace goes to standard error rather than the logger.
            e.printStackTrace();
            return FAIL;
        }
        // The response content is never inspected, so a response reporting an error still counts
        // as SUCCESS.
        return SUCCESS;
    }
}
