/*
 * Extends RestResponseBase with a ListAuthFormsResponse payload, whose list of FormSourceDTO is
 * reached through getResponse().getSourceDto().
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/user/listAuthForms.
 */
public class UserListAuthFormsRestResponse extends RestResponseBase {
    private ListAuthFormsResponse response;

    public ListAuthFormsResponse getResponse() {
        return response;
    }

    public void setResponse(ListAuthFormsResponse response) {
        this.response = response;
    }
}
