package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of a topic list answer (a page of posts).
 */
public class ListTopicsRestResponse extends RestResponseBase {
    private ListPostCommandResponse response;

    public ListPostCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListPostCommandResponse response) {
        this.response = response;
    }
}
