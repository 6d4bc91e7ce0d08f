/*
 * Wraps a ListPostResponse page in the RestResponseBase envelope, the same payload type that
 * ListPostedTopicsRestResponse returns for posted topics.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/listTopicFavorite.
 */
public class ListTopicFavoriteRestResponse extends RestResponseBase {
    private ListPostResponse response;

    public ListPostResponse getResponse() {
        return response;
    }

    public void setResponse(ListPostResponse response) {
        this.response = response;
    }
}
