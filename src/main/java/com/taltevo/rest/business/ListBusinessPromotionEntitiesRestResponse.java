/*
 * Wraps one ListBusinessPromotionEntitiesReponse, a page of promotion entities with its next
 * anchor, alongside the fields inherited from RestResponseBase.
 */
package com.taltevo.rest.business;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listBusinessPromotionEntities answer.
 */
public class ListBusinessPromotionEntitiesRestResponse extends RestResponseBase {
    private ListBusinessPromotionEntitiesReponse response;

    public ListBusinessPromotionEntitiesReponse getResponse() {
        return response;
    }

    public void setResponse(ListBusinessPromotionEntitiesReponse response) {
        this.response = response;
    }
}
