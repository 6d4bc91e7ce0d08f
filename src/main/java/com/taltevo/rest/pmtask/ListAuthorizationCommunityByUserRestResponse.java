/*
 * Nests the list one level down: response holds a ListAuthorizationCommunityByUserResponse, and
 * its communities field holds the list. Either level can be null.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/listAuthorizationCommunityByUser.
 */
public class ListAuthorizationCommunityByUserRestResponse extends RestResponseBase {
    private ListAuthorizationCommunityByUserResponse response;

    public ListAuthorizationCommunityByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAuthorizationCommunityByUserResponse response) {
        this.response = response;
    }
}
