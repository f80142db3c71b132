/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase.domain.response;

import java.io.Serializable;

public class ObjectResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private T data;

    public ObjectResponse() {
    }

    public ObjectResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ObjectResponse(String code, String msg, T data) {
        this(code, msg);
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ObjectResponse{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
