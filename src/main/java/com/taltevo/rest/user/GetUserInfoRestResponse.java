/*
 * Wraps a UserInfo payload in the RestResponseBase envelope, the same payload type that
 * GetUserSnapshotInfoRestResponse carries.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/getUserInfo.
 */
public class GetUserInfoRestResponse extends RestResponseBase {
    private UserInfo response;

    public UserInfo getResponse() {
        return response;
    }

    public void setResponse(UserInfo response) {
        this.response = response;
    }
}
