package com.ellerix.taskcenter.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.taskcenter.api.request.NotifyRequest;

/**
 * Reports the outcome of task notifications; notifySuccess is overloaded, so callers without a
 * targetService use the two-argument form.
 */
public interface ISendInfoService {
    /**
     * 通知成功
     */
    ObjectResponse notifySuccess(Integer serviceType, Integer serviceId);

    /**
     * 基本通知
     */
    ObjectResponse notify(NotifyRequest notifyRequest);

    /**
     * 通知成功
     */
    ObjectResponse notifySuccess(Integer serviceType, Integer serviceId,Integer targetService);

    /**
     * 通知失败
     */
    ObjectResponse notifyFail(Integer serviceType,Integer serviceId,Integer targetService, String cause);
}
