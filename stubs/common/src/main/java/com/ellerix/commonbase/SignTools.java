/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class SignTools {

    /**
     * MD5 (lower-case hex) of the bean's non-null fields other than sign, sorted by name, as
     * k=v&amp;...&amp;key=KEY.
     */
    public static String sign(Object bean, String key) throws Exception {
        Map<String, JsonElement> fields = new TreeMap<>();
        DataChangeTools.GSON.toJsonTree(bean).getAsJsonObject().entrySet().forEach(e -> fields.put(e.getKey(), e.getValue()));
        fields.remove("sign");
        StringJoiner text = new StringJoiner("&");
        fields.forEach((name, value) -> text.add(name + "=" + (value.isJsonPrimitive() ? value.getAsString() : value.toString())));
        text.add("key=" + key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(digest);
    }
}
