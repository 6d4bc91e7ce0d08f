/*
 * Holds the community list as given. The setter keeps the caller's reference, and a list that was
 * never set is null rather than empty.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * The communities the user may file tasks for.
 */
public class ListAuthorizationCommunityByUserResponse {
    private List<CommunityDTO> communities;

    public List<CommunityDTO> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunityDTO> communities) {
        this.communities = communities;
    }
}
