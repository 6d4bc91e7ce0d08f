/*
 * Joins the fields inherited from RestResponseBase with one ListActivityCategoriesResponse
 * payload. The payload field is null until setResponse is called.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listActivityCategories answer.
 */
public class ListActivityCategoriesRestResponse extends RestResponseBase {
    private ListActivityCategoriesResponse response;

    public ListActivityCategoriesResponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityCategoriesResponse response) {
        this.response = response;
    }
}
