/*
 * Holds a community search hit's id, name, city id and city name, and a Byte community type.
 */
package com.taltevo.rest.community;

/**
 * A community as a search hit of /address/searchCommunities.
 */
public class CommunityDoc {
    private Long cityId;
    private String cityName;
    /**
     * A raw Byte. CommunityType.fromCode maps 1 to RESIDENTIAL and 2 to COMMERCIAL, and gives null
     * for null or any other value such as 3.
     */
    private Byte communityType;
    private Long id;
    private String name;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
