/*
 * Wraps a ListNearbyGroupCommandResponse, whose groups list holds GroupDTO values, in the
 * RestResponseBase envelope, so reaching the groups takes two getter calls.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/group/listNearbyGroupsByScene.
 */
public class ListNearbyGroupsRestResponse extends RestResponseBase {
    private ListNearbyGroupCommandResponse response;

    public ListNearbyGroupCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListNearbyGroupCommandResponse response) {
        this.response = response;
    }
}
