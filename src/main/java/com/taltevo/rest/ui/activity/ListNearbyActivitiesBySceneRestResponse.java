/*
 * Wraps a ListNearbyActivitiesBySceneReponse, a page of activities with its next anchor, as the
 * payload beside RestResponseBase's fields.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listNearbyActivitiesByScene answer.
 */
public class ListNearbyActivitiesBySceneRestResponse extends RestResponseBase {
    private ListNearbyActivitiesBySceneReponse response;

    public ListNearbyActivitiesBySceneReponse getResponse() {
        return response;
    }

    public void setResponse(ListNearbyActivitiesBySceneReponse response) {
        this.response = response;
    }
}
