/*
 * Wraps a ListTaskCategoriesResponse, whose requests list holds the categories, in the response
 * field of the RestResponseBase envelope.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/listTaskCategories.
 */
public class ListTaskCategoriesRestResponse extends RestResponseBase {
    private ListTaskCategoriesResponse response;

    public ListTaskCategoriesResponse getResponse() {
        return response;
    }

    public void setResponse(ListTaskCategoriesResponse response) {
        this.response = response;
    }
}
