/*
 * Wraps a PollShowResultResponse in the shared RestResponseBase envelope under the field response,
 * the same payload type VoteRestResponse carries.
 */
package com.taltevo.rest.poll;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the showResult answer.
 */
public class ShowResultRestResponse extends RestResponseBase {
    private PollShowResultResponse response;

    public PollShowResultResponse getResponse() {
        return response;
    }

    public void setResponse(PollShowResultResponse response) {
        this.response = response;
    }
}
