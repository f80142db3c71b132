/*
 * Scheduled cleanup that deletes push history through IceSendinfoDao. It removes send records and
 * IoT send records older than three days, and runs a separate all-records delete with a thirty-day
 * cutoff. Only the two three-day counts are logged.
 */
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

    /**
     * rollbackFor = Exception.class makes checked exceptions roll back the deletes too, not just
     * runtime ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnT<String> execute(String param) {
        Date threeDaysAgo = getPastDate(3);
        Date thirtyDaysAgo = getPastDate(30);
        int sendCount = iceSendinfoDao.deleteSendHistory(threeDaysAgo);
        iceSendinfoDao.deleteSendHistoryAll(thirtyDaysAgo);
        log.info("<删除下发数据>{}", sendCount);
        int iotCount = iceSendinfoDao.deleteIotSendHistory(threeDaysAgo);
        log.info("<删除iot下发数据>{}", iotCount);
        return SUCCESS;
    }

    private static Date getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Days are subtracted by rewriting DAY_OF_YEAR, and the default lenient Calendar carries
        // zero or negative days into the previous year. For example, January 2 (day 2) minus 3
        // gives day -1, which resolves to December 30. The time of day is kept.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        return calendar.getTime();
    }
}
