/*
 * Adds the created promotion, as a BuildingForRentDTO, to the shared REST response base; the
 * response field stays null until setResponse is called.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/createLeasePromotion: the promotion as published.
 */
public class EntryCreateLeasePromotionRestResponse extends RestResponseBase {
    private BuildingForRentDTO response;

    public BuildingForRentDTO getResponse() {
        return response;
    }

    public void setResponse(BuildingForRentDTO response) {
        this.response = response;
    }
}
