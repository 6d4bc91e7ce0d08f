/*
 * Carries one latitude and longitude pair as two nullable Doubles with plain accessors.
 */
package com.taltevo.rest.community_map;

/**
 * One corner of a building's outline on the map.
 */
public class CommunityMapBuildingGeoDTO {
    /**
     * Nothing here checks that latitude lies within -90 to 90 or longitude within -180 to 180, or
     * which coordinate system the numbers use.
     */
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
