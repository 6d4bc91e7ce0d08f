package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class GetMessageSessionInfoRestResponse extends RestResponseBase {
    private MessageSessionInfoDTO response;

    public MessageSessionInfoDTO getResponse() {
        return response;
    }

    public void setResponse(MessageSessionInfoDTO response) {
        this.response = response;
    }
}
