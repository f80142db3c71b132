/* Stand-in for another service's API interface (com.ellerix.datacenter.api): only the methods the task center calls. */
package com.ellerix.datacenter.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.request.SendRequest;

public interface SendService {
    ObjectResponse send(SendRequest request);
}
