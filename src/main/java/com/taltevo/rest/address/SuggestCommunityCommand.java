/*
 * Proposes a community by name within a region given by id. The answer envelope returns the result
 * as a CommunityDTO.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/suggestCommunity.
 */
public class SuggestCommunityCommand {
    private String name;
    private Long regionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }
}
