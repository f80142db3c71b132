/* Stand-in for another service's request type (com.ellerix.datacenter.api.request): only the fields the task center sets. */
package com.ellerix.datacenter.api.request;

import java.io.Serializable;

/** One push of a send-info record to its target. */
public class SendRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer parkId;
    private Integer serviceType;
    private Integer serviceId;
    private String include;

    public Integer getParkId() {
        return parkId;
    }

    public void setParkId(Integer parkId) {
        this.parkId = parkId;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    @Override
    public String toString() {
        return "SendRequest{parkId=" + parkId + ", serviceType=" + serviceType + ", serviceId=" + serviceId + ", include=" + include + "}";
    }
}
