/*
 * Wraps a ListActivityPromotionEntitiesBySceneReponse, one page of promotion entities with its
 * next anchor, as the payload beside the RestResponseBase fields.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the activityListActivityPromotionEntitiesByScene answer.
 */
public class ActivityListActivityPromotionEntitiesBySceneRestResponse extends RestResponseBase {
    private ListActivityPromotionEntitiesBySceneReponse response;

    public ListActivityPromotionEntitiesBySceneReponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityPromotionEntitiesBySceneReponse response) {
        this.response = response;
    }
}
