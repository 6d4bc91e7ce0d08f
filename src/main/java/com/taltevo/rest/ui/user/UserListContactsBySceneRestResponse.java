package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class UserListContactsBySceneRestResponse extends RestResponseBase {
    private ListContactBySceneRespose response;

    public ListContactBySceneRespose getResponse() {
        return response;
    }

    public void setResponse(ListContactBySceneRespose response) {
        this.response = response;
    }
}
