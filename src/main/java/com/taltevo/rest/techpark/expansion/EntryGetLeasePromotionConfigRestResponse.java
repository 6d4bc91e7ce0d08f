/*
 * Extends the shared REST response base with the promotion configuration as its payload; response
 * holds it and is null until setResponse is called.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/getLeasePromotionConfig.
 */
public class EntryGetLeasePromotionConfigRestResponse extends RestResponseBase {
    private LeasePromotionConfigDTO response;

    public LeasePromotionConfigDTO getResponse() {
        return response;
    }

    public void setResponse(LeasePromotionConfigDTO response) {
        this.response = response;
    }
}
