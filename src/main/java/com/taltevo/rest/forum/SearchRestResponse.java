/*
 * Wraps a SearchResponse as the payload of the shared REST response base, so callers read the
 * results through getResponse.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the search answer.
 */
public class SearchRestResponse extends RestResponseBase {
    private SearchResponse response;

    public SearchResponse getResponse() {
        return response;
    }

    public void setResponse(SearchResponse response) {
        this.response = response;
    }
}
