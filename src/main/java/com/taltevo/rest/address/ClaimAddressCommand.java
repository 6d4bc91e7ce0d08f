/*
 * Identifies the address to claim partly by name, not id: an apartment name and a building name
 * inside the community given by id.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/claimAddressV2.
 */
public class ClaimAddressCommand {
    private String apartmentName;
    private String buildingName;
    /**
     * The only id in the command; the building and the apartment are sent as free-text strings.
     */
    private Long communityId;

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
