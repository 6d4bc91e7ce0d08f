package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/listAdminAesUserKey: the keys of the doors the user administers.
 */
public class ListAdminAesUserKeyRestResponse extends RestResponseBase {
    private ListAesUserKeyByUserResponse response;

    public ListAesUserKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyByUserResponse response) {
        this.response = response;
    }
}
