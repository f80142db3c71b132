/* Stand-in for the API library's base request (com.ellerix.api.domain): only the fields the task center sets. */
package com.ellerix.api.domain;

import java.io.Serializable;

public class ApiBaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pid;
    private Long timestamp;
    private String sign;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
