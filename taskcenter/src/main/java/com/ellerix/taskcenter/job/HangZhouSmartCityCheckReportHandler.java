/*
 * Scheduled job that asks HangZhouService to check data that failed to upload for one date and
 * report it again. The date is either taken from the job parameter or derived from the current
 * time. Any exception is logged as an error, and the run still reports SUCCESS.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.api.HangZhouService;
import com.ellerix.commonbase.DateTools;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("hangZhouSmartCityCheckReportHandler")
@Component
public class HangZhouSmartCityCheckReportHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(HangZhouSmartCityCheckReportHandler.class);

    @Autowired
    private HangZhouService service;

    @Override
    public ReturnT<String> execute(String param) {
        log.info("[城市大脑对账]参数:{}",param);
        try {
            // TextUtils.isEmpty covers both null and "", and either gives the computed default
            // date.
            if (TextUtils.isEmpty(param)){
                Date date = DateTools.getUpDate(new Date());
                // The default is DateTools.getUpDate of now, formatted as yyyy-MM-dd, so a manual
                // parameter is passed through unchanged and should use the same format.
                String checkDate =DateTools.getFormat("yyyy-MM-dd",date);
                service.checkFailAndReportData(checkDate);
            }else {
                service.checkFailAndReportData(param);
            }

        } catch (Exception e) {
            // Failures are only logged, so the run is not marked FAIL.
            log.error("[城市大脑对账]检查未上传数据异常",e);
        }
        return SUCCESS;
    }
}
