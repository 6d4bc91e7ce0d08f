/*
 * Extends RestResponseBase with a typed payload field, response, holding one ListNewsResponse; the
 * accessors store and return that reference unchanged.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.ListNewsResponse;

/**
 * REST envelope of the listNewsByScene answer.
 */
public class ListNewsBySceneRestResponse extends RestResponseBase {
    private ListNewsResponse response;

    public ListNewsResponse getResponse() {
        return response;
    }

    public void setResponse(ListNewsResponse response) {
        this.response = response;
    }
}
