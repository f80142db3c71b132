/*
 * Scheduled job that updates access tokens through ParkDeviceService from a list given as the job
 * parameter. The parameter is required. It is parsed with fastjson into a list of string maps, and
 * that list is handed to updateAccessToken.
 */
package com.ellerix.taskcenter.job;

import com.alibaba.fastjson.JSONArray;
import com.ellerix.cloudcenter.api.ParkDeviceService;
import com.ellerix.commonbase.ToolsUtil;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 萤石云token视频服务
 *
 */
@JobHandler("ezoVideoReconciliationHandler")
@Component
public class EzoVideoReconciliationHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(EzoVideoReconciliationHandler.class);

    @Autowired
    private ParkDeviceService parkDeviceService;

	@Override
    public ReturnT<String> execute(String param) {
	    // When ToolsUtil.isNull rejects the parameter, the run fails before any parsing because
	    // there is nothing to update.
	    if(ToolsUtil.isNull(param)){
            log.info("<萤石云-token视频服务> 自定义参数缺失：{}", param);
	        return FAIL;
        }
        try {
            // The param must be a JSON array of string maps. Parse or update errors end the run as
            // FAIL.
            List<Map<String, String>> maps = (List<Map<String,String>>) JSONArray.parse(param);
            // The cast is unchecked, so element types are not verified here; values that are not
            // strings inside the maps reach the service as they are.
            ObjectResponse objectResponse = parkDeviceService.updateAccessToken(maps);
            log.info("<萤石云-token视频服务更新成功> 参数：[{}], 返回：[{}]", param, objectResponse);
        } catch (Exception e) {
            // The stack trace goes to standard error, not to the class logger.
            e.printStackTrace();
            return FAIL;
        }
        return SUCCESS;
    }

}
