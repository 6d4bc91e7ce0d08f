/*
 * Holds the parameters for fetching the map's opening data; plain accessors with no checks.
 */
package com.taltevo.rest.community_map;

/**
 * Parameters of the getCommunityMapInitData call.
 */
public class GetCommunityMapInitDataCommand {
    private String sceneToken;
    /**
     * version and geoType are free Strings passed through as given, and no format is enforced.
     */
    private String version;
    private String geoType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGeoType() {
        return geoType;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }
}
