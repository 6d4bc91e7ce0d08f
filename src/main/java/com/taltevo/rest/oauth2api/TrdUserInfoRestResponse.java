/*
 * REST response wrapper that carries a UserInfo as its payload on top of the shared response base.
 */
package com.taltevo.rest.oauth2api;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

public class TrdUserInfoRestResponse extends RestResponseBase {
    private UserInfo response;

    public TrdUserInfoRestResponse() {
    }

    public UserInfo getResponse() {
        return response;
    }

    public void setResponse(UserInfo response) {
        this.response = response;
    }

}
