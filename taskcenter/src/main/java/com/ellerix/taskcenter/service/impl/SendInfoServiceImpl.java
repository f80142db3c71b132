/*
 * Records the outcome of asynchronous send callbacks on send-info records. Each entry point looks
 * up one record, sets its status to success or failure, stamps its return time, and writes the
 * whole record back through IceSendinfoDao.update. If no record is found, it returns a "404"
 * response and writes nothing. A failure cause containing "over the limit" also forces sendNum to
 * 10.
 */
package com.ellerix.taskcenter.service.impl;

import com.ellerix.commonbase.constants.CodeConstants;
import com.ellerix.commonbase.constants.ServiceEnum;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.commonbase.util.ResponseUtils;
import com.ellerix.taskcenter.api.ISendInfoService;
import com.ellerix.taskcenter.api.request.NotifyRequest;
import com.ellerix.taskcenter.dao.IceSendinfoDao;
import com.ellerix.taskcenter.domain.IceSendinfo;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sendInfoService")
public class SendInfoServiceImpl implements ISendInfoService {

    private static final Logger log = LoggerFactory.getLogger(SendInfoServiceImpl.class);

    @Autowired
    private IceSendinfoDao iceSendinfoDao;


    /**
     * Uses the Data service as the default target service.
     */
    @Override
    public ObjectResponse notifySuccess(Integer serviceType, Integer serviceId) {
        return notifySuccess(serviceType,serviceId, ServiceEnum.Data.getType());
    }

    /**
     * The lookup and the update run in one transaction. A task id, when present, takes precedence;
     * otherwise the record is found by service type, service id and target service, and a null
     * service id then throws NullPointerException at intValue.
     */
    @Transactional
    @Override
    public ObjectResponse notify(NotifyRequest notifyRequest) {
        log.info("<回调异步通知> 成功，参数：{}", notifyRequest);

        IceSendinfo iceSendinfo = null;
        if (notifyRequest.getTaskId() != null) {
            iceSendinfo = iceSendinfoDao.load(notifyRequest.getTaskId().intValue());
        } else {
            iceSendinfo = iceSendinfoDao.selectByServiceId(notifyRequest.getServiceType(), notifyRequest.getServiceId().intValue(), notifyRequest.getTargetService());
        }
        if (Objects.isNull(iceSendinfo)) {
            log.info("<回调异步通知> 失败，未找到记录，参数：{}", notifyRequest);
            return new ObjectResponse("404", CodeConstants.getName("404"));
        }
        iceSendinfo.setRetTime(new Date());
        // The old remark is kept before the cause overwrites it so that a failure can append to
        // it. On success the remark becomes the cause alone. Example: remark "a;", one "X" and
        // cause "c" give "a;X处理失败，原因：c;".
        String remark = iceSendinfo.getRemark();
        iceSendinfo.setRemark(notifyRequest.getCause());
        String one = notifyRequest.getOne();
        boolean success = notifyRequest.isSuccess();
        if (success) {
            iceSendinfo.setStatus(IceSendinfo.StatusEnum._SUCCESS.getCode());
        } else {
            iceSendinfo.setStatus(IceSendinfo.StatusEnum._FAIL.getCode());
            // Failures add up after the record's earlier remark. A null one or cause is written as
            // "null".
            iceSendinfo.setRemark((remark == null ? "" : remark) + one + "处理失败，原因：" + notifyRequest.getCause() + ";");
        }
        // A sendNum of 10 reaches the sendNum >= 10 check in SendInfoJob.dealRet, which marks the
        // record failed on a non-200 send.
        if (notifyRequest.getCause() != null && notifyRequest.getCause().contains("over the limit")) {
            iceSendinfo.setSendNum(10);
        }
        iceSendinfoDao.update(iceSendinfo);

        // The success response is returned whether the callback reported success or failure; only
        // a missing record gives a different code.
        return ResponseUtils.returnSuccessResponse();
    }


    /**
     * Only status and return time change here, so the remark and sendNum stay as they were.
     */
    @Override
    public ObjectResponse notifySuccess(Integer serviceType,Integer serviceId,Integer targetService) {
        IceSendinfo iceSendinfo = iceSendinfoDao.selectByServiceId(serviceType, serviceId, targetService);
        if (Objects.isNull(iceSendinfo)) {
            return new ObjectResponse("404", CodeConstants.getName("404"));
        }
        iceSendinfo.setStatus(IceSendinfo.StatusEnum._SUCCESS.getCode());
        iceSendinfo.setRetTime(new Date());
        iceSendinfoDao.update(iceSendinfo);
        log.info("<回调异步通知> 成功，参数：{}", iceSendinfo);
        return new ObjectResponse("200", CodeConstants.getName("200"));
    }

    /**
     * Unlike notify, this replaces the remark with the cause instead of appending to it. It still
     * answers "200" once the failure is stored.
     */
    @Override
    public ObjectResponse notifyFail(Integer serviceType, Integer serviceId, Integer targetService, String cause) {
        IceSendinfo iceSendinfo = iceSendinfoDao.selectByServiceId(serviceType, serviceId, targetService);
        if (Objects.isNull(iceSendinfo)) {
            return new ObjectResponse("404", CodeConstants.getName("404"));
        }
        iceSendinfo.setStatus(IceSendinfo.StatusEnum._FAIL.getCode());
        iceSendinfo.setRetTime(new Date());
        iceSendinfo.setRemark(cause);
        if (cause != null && cause.contains("over the limit")) {
            iceSendinfo.setSendNum(10);
        }
        iceSendinfoDao.update(iceSendinfo);
        log.info("<回调异步通知> 失败，参数：{}", iceSendinfo);
        return new ObjectResponse("200", CodeConstants.getName("200"));
    }
}
