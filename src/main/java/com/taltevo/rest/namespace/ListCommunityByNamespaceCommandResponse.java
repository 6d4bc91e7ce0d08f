package com.taltevo.rest.namespace;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * The result of a list community by namespace call.
 */
public class ListCommunityByNamespaceCommandResponse {
    private List<CommunityDTO> communities;

    public List<CommunityDTO> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunityDTO> communities) {
        this.communities = communities;
    }
}
