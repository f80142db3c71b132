/* Stand-in for another service's request type (com.ellerix.datacenter.api.request): only the fields the task center sets. */
package com.ellerix.datacenter.api.request;

import java.io.Serializable;
import java.util.Date;

/** Local reconciliation over a time range. */
public class LocalReconciliationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date startTime;
    private Date endTime;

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
        return "LocalReconciliationRequest{startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
