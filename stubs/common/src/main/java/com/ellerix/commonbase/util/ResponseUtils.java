/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase.util;

import com.ellerix.commonbase.constants.CodeConstants;
import com.ellerix.commonbase.domain.response.ObjectResponse;

public class ResponseUtils {

    public static ObjectResponse returnSuccessResponse() {
        return new ObjectResponse("200", CodeConstants.getName("200"));
    }
}
