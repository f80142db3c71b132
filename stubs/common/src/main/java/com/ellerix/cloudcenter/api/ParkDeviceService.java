/* Stand-in for another service's API interface (com.ellerix.cloudcenter.api): only the methods the task center calls. */
package com.ellerix.cloudcenter.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;
import java.util.List;
import java.util.Map;

public interface ParkDeviceService {
    ObjectResponse updateAccessToken(List<Map<String, String>> tokens);
    ObjectResponse enDeviceStatus();
}
