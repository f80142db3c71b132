/* Stand-in for another service's API interface (com.ellerix.cloudcenter.api): only the methods the task center calls. */
package com.ellerix.cloudcenter.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;

public interface MerchantDiscountService {
    ObjectResponse addDiscountDaySpaceNum();
}
