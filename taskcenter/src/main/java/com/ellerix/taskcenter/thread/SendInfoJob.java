/*
 * Performs one push attempt for a single send-info record and stores the outcome. run builds a
 * SendRequest from the record, calls the send service and hands the reply to dealRet, which
 * rewrites status, send type, remark, attempt count and next fire time on that same record. The
 * finally block then always saves the record through updateWaitData, first recording a timeout
 * failure if dealRet never reached its attempt-count increment.
 */
package com.ellerix.taskcenter.thread;

import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.constants.ServiceEnum;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.SendService;
import com.ellerix.datacenter.api.request.SendRequest;
import com.ellerix.taskcenter.domain.IceSendinfo;
import com.ellerix.taskcenter.enumeration.NextFireTimeEnum;
import com.ellerix.taskcenter.service.IceSendinfoService;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendInfoJob implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(SendInfoJob.class);
    private IceSendinfoService iceSendinfoService;
    private SendService apiSendService;
    private IceSendinfo iceSendinfo;

    public SendInfoJob(IceSendinfo iceSendinfo, SendService apiSendService, IceSendinfoService iceSendinfoService) {
        this.iceSendinfo = iceSendinfo;
        this.iceSendinfoService = iceSendinfoService;
        this.apiSendService = apiSendService;
    }

    public void run() {
        SendRequest sendRequest = new SendRequest();
        sendRequest.setParkId(iceSendinfo.getParkId());
        sendRequest.setServiceId(iceSendinfo.getServiceId());
        sendRequest.setServiceType(iceSendinfo.getServiceType());
        sendRequest.setInclude(iceSendinfo.getInclude());
        // Captured before sending: dealRet always ends by incrementing the count, so an unchanged
        // value in finally means the send call or dealRet threw before then.
        int sendNum = iceSendinfo.getSendNum();
        ObjectResponse sendResponse = null;
        try {
            log.info("<外部推送任务> 请求：{}", sendRequest);
            sendResponse = apiSendService.send(sendRequest);
            log.info("<外部推送任务返回> 请求：{} 返回：{}", sendRequest, sendResponse);
            dealRet(iceSendinfo, sendResponse);
        } catch (Exception e) {
            e.printStackTrace();

            log.error("<外部推送任务失败:接口调用出现异常> 车场号：{},业务类型{},业务号:{}", iceSendinfo.getParkId(), iceSendinfo.getServiceType(), iceSendinfo.getServiceId());
            return;
        } finally {
            // Example: a record at 3 attempts whose send throws still shows 3, so it is marked
            // failed, set to 4 attempts and rescheduled at now plus the interval for 4.
            if (sendNum == iceSendinfo.getSendNum()) { //说明未处理异常
                iceSendinfo.setSendNum(sendNum + 1);
                iceSendinfo.setSendType(IceSendinfo.SendTypeEnum.NO.getCode());
                iceSendinfo.setStatus(IceSendinfo.StatusEnum._FAIL.getCode());
                iceSendinfo.setRemark("超时未返回结果");
                iceSendinfo.setNextFireTime((int) DateTools.unixTimestamp() + NextFireTimeEnum.getInterval(iceSendinfo.getSendNum()));
            }
            ReturnT<String> update = iceSendinfoService.updateWaitData(iceSendinfo);  //更新下次发送时间、是否发送成功
            log.info("更新" + iceSendinfo + "结果" + update);
        }
    }

    /**
     * Every path increments the attempt count, and unless a 407 reply supplied its own time, the
     * next attempt is then scheduled from the new count.
     */
    private void dealRet(IceSendinfo iceSendinfo, ObjectResponse sendResponse) {
        boolean isDefaultNextFireTime = true;
        if ("200".equals(sendResponse.getCode())) {
            // Only the Api target service gets the success status here; other targets keep their
            // current status while still being marked as sent.
            if (ServiceEnum.Api.getType().equals(iceSendinfo.getTargetService())) {
                iceSendinfo.setStatus(IceSendinfo.StatusEnum._SUCCESS.getCode());
            }
            iceSendinfo.setSendType(IceSendinfo.SendTypeEnum.YES.getCode());
            log.info("<外部推送任务发送成功> 车场号：{},业务类型{},业务号:{}", iceSendinfo.getParkId(), iceSendinfo.getServiceType(), iceSendinfo.getServiceId());
        } else {
            iceSendinfo.setSendType(IceSendinfo.SendTypeEnum.ERROR.getCode());
            iceSendinfo.setRemark(sendResponse.getMsg());  //记录失败详情
            if (sendResponse.getCode().equals("406")) {
                iceSendinfo.setStatus(IceSendinfo.StatusEnum._PASS.getCode());
            }
            if (sendResponse.getCode().equals("407")) { //目前不能发送，时间错后
                isDefaultNextFireTime = false;
                // The reply data must be an Integer; any other value makes the cast throw before
                // the count changes, so the fallback in run applies.
                iceSendinfo.setNextFireTime((Integer) sendResponse.getData());  //时间错后
                iceSendinfo.setStatus(IceSendinfo.StatusEnum._DELAY.getCode());
            }

            if (sendResponse.getCode().equals("408")) {
                if (sendResponse.getData() != null) {
                    Map map = (Map) sendResponse.getData();
                    String include = (String) map.get("include");
                    iceSendinfo.setInclude(include);
                }
            }
            // Checked before the increment and after the 406 and 407 branches, so a record
            // entering with 10 or more attempts ends failed even if pass or delay was just set.
            if (iceSendinfo.getSendNum() >= 10) {
                iceSendinfo.setStatus(IceSendinfo.StatusEnum._FAIL.getCode());
            }
            log.info("<外部推送任务发送失败> 车场号：{},业务类型{},业务号:{}", iceSendinfo.getParkId(), iceSendinfo.getServiceType(), iceSendinfo.getServiceId());
        }
        iceSendinfo.setSendNum(iceSendinfo.getSendNum() + 1);
        if (isDefaultNextFireTime) {
            // Uses the incremented count: a record at 2 attempts becomes 3 and waits the interval
            // for 3.
            iceSendinfo.setNextFireTime((int) DateTools.unixTimestamp() + NextFireTimeEnum.getInterval(iceSendinfo.getSendNum()));
        }
    }
}
