/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase;

/** JSON conversion with the same date format as DataChangeTools (yyyy-MM-dd HH:mm:ss). */
public class JsonTools {

    public static <T> T toBean(String json, Class<T> type) {
        return DataChangeTools.gson2bean(json, type);
    }

    public static String toString(Object bean) {
        return DataChangeTools.bean2gson(bean);
    }
}
