/*
 * Stores a bare list of CommunityDTO in its response field, unlike the mixed-communities envelope,
 * which wraps the list in a payload object.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /address/listNearbyCommunities.
 */
public class ListNearbyCommunitiesRestResponse extends RestResponseBase {
    private List<CommunityDTO> response;

    public List<CommunityDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CommunityDTO> response) {
        this.response = response;
    }
}
