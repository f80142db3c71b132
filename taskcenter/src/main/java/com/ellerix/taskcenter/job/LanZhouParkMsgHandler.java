/*
 * Scheduled job that reports parking-lot information through LanZhouService.parkMsg. It logs the
 * job parameter, which the call does not receive, with the response, and reports SUCCESS once the
 * call returns without throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.LanZhouService;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("lanZhouParkMsgHandler")
@Component
public class LanZhouParkMsgHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(LanZhouParkMsgHandler.class);

    @Autowired
    private LanZhouService lanZhouService;
    
    
    @Override
    public ReturnT<String> execute(String param) {

       // An exception from parkMsg propagates out of execute; a response of any kind leads to
       // SUCCESS.
       ObjectResponse execute= lanZhouService.parkMsg();
        log.info("<兰州停车平台-上报车场信息> 参数：[{}], 返回：[{}]", param, execute);
        return SUCCESS;
    }

}
