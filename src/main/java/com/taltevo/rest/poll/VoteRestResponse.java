/*
 * Wraps the vote answer in RestResponseBase; its payload is a PollShowResultResponse, the same
 * type the show-result envelope carries.
 */
package com.taltevo.rest.poll;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the vote answer.
 */
public class VoteRestResponse extends RestResponseBase {
    private PollShowResultResponse response;

    public PollShowResultResponse getResponse() {
        return response;
    }

    public void setResponse(PollShowResultResponse response) {
        this.response = response;
    }
}
