/* Stand-in for another service's API interface (com.ellerix.rmp.api): only the methods the task center calls. */
package com.ellerix.rmp.api;


public interface IDeviceHeartService {
    String heartDetection();
}
