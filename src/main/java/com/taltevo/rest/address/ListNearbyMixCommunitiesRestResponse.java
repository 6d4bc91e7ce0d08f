/*
 * Wraps one ListNearbyMixCommunitiesCommandResponse, whose dtos field holds the CommunityDTO list,
 * alongside the fields inherited from RestResponseBase.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listNearbyMixCommunities.
 */
public class ListNearbyMixCommunitiesRestResponse extends RestResponseBase {
    /**
     * Null until setResponse runs.
     */
    private ListNearbyMixCommunitiesCommandResponse response;

    public ListNearbyMixCommunitiesCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListNearbyMixCommunitiesCommandResponse response) {
        this.response = response;
    }
}
