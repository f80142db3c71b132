package com.ellerix.taskcenter.job;

import com.ellerix.taskcenter.dao.IceSendinfoDao;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 删除下发回调数据
 */
@JobHandler("sendInfoHistoryHandler")
@Component
public class SendInfoHistoryHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SendInfoHistoryHandler.class);
    @Autowired
    private IceSendinfoDao iceSendinfoDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnT<String> execute(String param) {
        // Both deletes share the 7-day cutoff and one transaction, so an exception in the second
        // also undoes the first.
        Date cutoffRelease = getPastDate(7);
        Date cutoffPaid = getPastDate(30);
        int sendInfoCount=iceSendinfoDao.deleteSendHistory(cutoffRelease);
        log.info("<删除下发数据>{}",sendInfoCount);
        int iotSendInfoCount=iceSendinfoDao.deleteIotSendHistory(cutoffRelease);
        log.info("<删除iot下发数据>{}",iotSendInfoCount);
        return SUCCESS;
    }

    /**
     * Gives now minus past days, keeping the current time of day; lenient Calendar rolls a
     * day-of-year below 1 into the prior year, e.g. 3 January minus 7 is 27 December.
     */
    private static Date getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        return today;
    }
}
