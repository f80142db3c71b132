/* Stand-in for another service's API interface (com.ellerix.paycenter.api): only the methods the task center calls. */
package com.ellerix.paycenter.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;

public interface IRedpackService {
    ObjectResponse batchUpdateRedpackStaus();
}
