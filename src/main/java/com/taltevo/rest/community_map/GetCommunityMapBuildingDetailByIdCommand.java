/*
 * Holds the parameters that pick one building and the coordinate system to answer in; plain
 * accessors with no checks.
 */
package com.taltevo.rest.community_map;

/**
 * Parameters of the getCommunityMapBuildingDetailById call.
 */
public class GetCommunityMapBuildingDetailByIdCommand {
    private String sceneToken;
    private Long buildingId;
    /**
     * A free String; CommunityMapGeoType defines only the code "gao_de", and nothing here rejects
     * any other value.
     */
    private String geoType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getGeoType() {
        return geoType;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }
}
