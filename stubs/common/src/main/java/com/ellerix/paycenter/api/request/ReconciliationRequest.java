/* Stand-in for another service's request type (com.ellerix.paycenter.api.request): only the fields the task center sets. */
package com.ellerix.paycenter.api.request;

import java.io.Serializable;
import java.util.Date;

/** Third-party bill reconciliation over a time range for one payment server. */
public class ReconciliationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serverName;
    private Date startTime;
    private Date endTime;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "ReconciliationRequest{serverName=" + serverName + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
