/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase;

import java.util.UUID;

public class UUIDTools {

    /** The first eight hex digits of a random UUID. */
    public static String generateShortUuid() {
        return UUID.randomUUID().toString().substring(0, 8);
    }
}
