/*
 * Pairs a building name with a community id. The apartments come back as a
 * ListApartmentByBuildingNameCommandResponse inside
 * ListCommunityApartmentsByBuildingNameRestResponse.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/listApartmentsByBuildingName and /address/listCommunityApartmentsByBuildingName.
 */
public class ListApartmentByBuildingNameCommand {
    private String buildingName;
    private Long communityId;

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
