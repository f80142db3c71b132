/* Stand-in for another service's API interface (com.ellerix.partner.api): only the methods the task center calls. */
package com.ellerix.partner.api;

import com.ellerix.commonbase.domain.response.ObjectResponse;

public interface IMerchantInputService {
    ObjectResponse updateWxApply();
    ObjectResponse updateYzApply();
}
