/*
 * Wraps a ListPostResponse page in the RestResponseBase envelope; ListTopicFavoriteRestResponse
 * uses the same payload type, so the same page fields come back from both.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listPostedTopics answer.
 */
public class ListPostedTopicsRestResponse extends RestResponseBase {
    private ListPostResponse response;

    public ListPostResponse getResponse() {
        return response;
    }

    public void setResponse(ListPostResponse response) {
        this.response = response;
    }
}
