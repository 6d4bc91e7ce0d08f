/*
 * Joins the fields inherited from RestResponseBase with one ListActivityRostersResponse, whose
 * roster page and next anchor are read through getResponse once set.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listActivityRosters answer.
 */
public class ListActivityRostersRestResponse extends RestResponseBase {
    private ListActivityRostersResponse response;

    public ListActivityRostersResponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityRostersResponse response) {
        this.response = response;
    }
}
