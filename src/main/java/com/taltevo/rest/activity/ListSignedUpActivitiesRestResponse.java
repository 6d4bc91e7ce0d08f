/*
 * Joins the RestResponseBase fields with one ListSignedUpActivitiesResponse. A null nextPageAnchor
 * inside that payload marks the last page of signed-up activities.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listSignedUpActivities answer.
 */
public class ListSignedUpActivitiesRestResponse extends RestResponseBase {
    private ListSignedUpActivitiesResponse response;

    public ListSignedUpActivitiesResponse getResponse() {
        return response;
    }

    public void setResponse(ListSignedUpActivitiesResponse response) {
        this.response = response;
    }
}
