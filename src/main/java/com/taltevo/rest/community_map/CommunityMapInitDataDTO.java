/*
 * Bundles the map's starting bounds with its building list; plain accessors only, with no checks
 * and no derived values.
 */
package com.taltevo.rest.community_map;

import java.util.List;

/**
 * What the community map opens with: its bounds and its buildings.
 */
public class CommunityMapInitDataDTO {
    /**
     * The bounds are given by two opposite corners. A box from latitude 30.1, longitude 120.1 to
     * latitude 30.3, longitude 120.4 sets these four fields to 30.1, 120.1, 30.3 and 120.4.
     * Nothing enforces that the south-west corner really lies below and left of the north-east
     * one.
     */
    private Double southWestLatitude;
    private Double southWestLongitude;
    private Double northEastLatitude;
    private Double northEastLongitude;
    /**
     * Holds the list reference as passed in; it may be null or empty.
     */
    private List<CommunityMapBuildingDTO> buildings;

    public Double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public void setSouthWestLatitude(Double southWestLatitude) {
        this.southWestLatitude = southWestLatitude;
    }

    public Double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public void setSouthWestLongitude(Double southWestLongitude) {
        this.southWestLongitude = southWestLongitude;
    }

    public Double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public void setNorthEastLatitude(Double northEastLatitude) {
        this.northEastLatitude = northEastLatitude;
    }

    public Double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public void setNorthEastLongitude(Double northEastLongitude) {
        this.northEastLongitude = northEastLongitude;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<CommunityMapBuildingDTO> buildings) {
        this.buildings = buildings;
    }
}
