/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase.constants;

public class CodeConstants {

    public static String getName(String code) {
        switch (code) {
            case "200":
                return "成功";
            case "404":
                return "未找到记录";
            default:
                return code;
        }
    }
}
