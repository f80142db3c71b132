/* Stand-in for another service's API interface (com.ellerix.api): only the methods the task center calls. */
package com.ellerix.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;

public interface HangZhouService {
    ObjectResponse uploadHeartbeat();
    ObjectResponse applyPayment();
    ObjectResponse checkFailAndReportData(String checkDate);
}
