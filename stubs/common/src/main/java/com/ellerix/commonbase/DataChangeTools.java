/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Bean and JSON conversion with Gson; dates are written and read as yyyy-MM-dd HH:mm:ss. */
public class DataChangeTools {

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static String bean2gson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T gson2bean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
