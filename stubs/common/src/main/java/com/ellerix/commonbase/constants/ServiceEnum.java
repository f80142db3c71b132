/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase.constants;

/** The services a send-info record can target. */
public enum ServiceEnum {
    Data(1),
    Api(2);

    private final Integer type;

    ServiceEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
