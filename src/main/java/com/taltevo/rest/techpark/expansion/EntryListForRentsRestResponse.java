/*
 * Extends the shared REST response base with one page of spaces for rent and its next-page anchor,
 * held in response until setResponse fills it.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of the for-rent list call.
 */
public class EntryListForRentsRestResponse extends RestResponseBase {
    private ListBuildingForRentResponse response;

    public ListBuildingForRentResponse getResponse() {
        return response;
    }

    public void setResponse(ListBuildingForRentResponse response) {
        this.response = response;
    }
}
