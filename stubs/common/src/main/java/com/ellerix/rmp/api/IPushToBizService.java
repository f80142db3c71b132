/* Stand-in for another service's API interface (com.ellerix.rmp.api): only the methods the task center calls. */
package com.ellerix.rmp.api;


public interface IPushToBizService {
    String pushCompleteRecord(String param);
    String pushRecord(String param);
}
