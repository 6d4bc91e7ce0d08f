package com.taltevo.rest.address;

import java.util.List;

/**
 * The result of a list nearby mix communities call.
 */
public class ListNearbyMixCommunitiesCommandResponse {
    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<CommunityDTO> dtos) {
        this.dtos = dtos;
    }
}
