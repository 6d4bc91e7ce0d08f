package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class FetchPastToRecentMessagesRestResponse extends RestResponseBase {
    private FetchMessageCommandResponse response;

    public FetchMessageCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FetchMessageCommandResponse response) {
        this.response = response;
    }
}
