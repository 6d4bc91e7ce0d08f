/*
 * Extends the shared REST response base with the changed promotion as a BuildingForRentDTO, the
 * same payload type the create answer uses; response is null until set.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/updateLeasePromotion: the promotion as changed.
 */
public class EntryUpdateLeasePromotionRestResponse extends RestResponseBase {
    private BuildingForRentDTO response;

    public BuildingForRentDTO getResponse() {
        return response;
    }

    public void setResponse(BuildingForRentDTO response) {
        this.response = response;
    }
}
