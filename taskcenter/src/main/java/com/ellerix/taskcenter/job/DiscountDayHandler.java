/*
 * Scheduled job that calls MerchantDiscountService.addDiscountDaySpaceNum with no arguments. The
 * job parameter is ignored, nothing is logged, and SUCCESS follows whenever the call returns
 * without throwing.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.cloudcenter.api.MerchantDiscountService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 活动空闲泊位数
 *
 */
@JobHandler("discountDayHandler")
@Component
public class DiscountDayHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DiscountDayHandler.class);

    @Autowired
    private MerchantDiscountService merchantDiscountService;

    @Override
    public ReturnT<String> execute(String param) {
        merchantDiscountService.addDiscountDaySpaceNum();
        return SUCCESS;
    }

}
