/*
 * Asks for communities near a point given by latigtue and longitude, filtered by a type code and
 * paged by an offset.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/listNearbyCommunities.
 */
public class ListNearbyCommunityCommand {
    /**
     * Pages by a Long offset, whereas ListNearbyMixCommunitiesCommand pages by an anchor and a
     * size.
     */
    private Long pageOffset;
    private Byte communityType;
    /**
     * A boxed Double, so a missing coordinate stays null rather than reading as zero.
     */
    private Double latigtue;
    private Double longitude;

    public Long getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Long pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Double getLatigtue() {
        return latigtue;
    }

    public void setLatigtue(Double latigtue) {
        this.latigtue = latigtue;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
