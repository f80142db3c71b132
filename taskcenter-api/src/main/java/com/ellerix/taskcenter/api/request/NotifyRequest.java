/*
 * A serializable bean that a caller fills through its setters and sends whole to the task center's
 * notify call; StandIn's notify command, for one, sets only taskId, success, one and cause,
 * leaving the other lookup fields null.
 */
package com.ellerix.taskcenter.api.request;

import java.io.Serializable;

/**
 * The outcome of a push, reported back by the service that handled it: the record is found by
 * taskId, or else by serviceType, serviceId and targetService. one names the part that failed.
 */
public class NotifyRequest implements Serializable {
    /**
     * Kept at 1 so that a separately built sender and receiver still agree, since Java
     * serialization rejects a stream whose class carries a different serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private Long taskId;
    private Integer serviceType;
    private Long serviceId;
    private Integer targetService;
    private String cause;
    private String one;
    /**
     * A primitive, so it can't be null and is false until set: a request that never calls
     * setSuccess reports a failure.
     */
    private boolean success;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getTargetService() {
        return targetService;
    }

    public void setTargetService(Integer targetService) {
        this.targetService = targetService;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "NotifyRequest{taskId=" + taskId + ", serviceType=" + serviceType + ", serviceId=" + serviceId + ", targetService=" + targetService + ", cause=" + cause + ", one=" + one + ", success=" + success + "}";
    }
}
