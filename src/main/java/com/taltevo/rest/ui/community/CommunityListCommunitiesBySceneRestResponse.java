/*
 * The payload is a ListCommunitiesBySceneCommandResponse wrapping a list of CommunityDTO; this
 * envelope adds no field beyond response and what RestResponseBase carries.
 */
package com.taltevo.rest.ui.community;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class CommunityListCommunitiesBySceneRestResponse extends RestResponseBase {
    private ListCommunitiesBySceneCommandResponse response;

    public ListCommunitiesBySceneCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListCommunitiesBySceneCommandResponse response) {
        this.response = response;
    }
}
