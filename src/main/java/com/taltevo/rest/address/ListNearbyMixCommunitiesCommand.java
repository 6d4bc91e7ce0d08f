/*
 * Carries a point, a community type code and anchor-based paging. Nearby results return as a
 * ListNearbyMixCommunitiesCommandResponse inside ListNearbyMixCommunitiesRestResponse.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/listNearbyMixCommunities and /address/listPopularCommunitiesWithType.
 */
public class ListNearbyMixCommunitiesCommand {
    private Byte communityType;
    private Double latigtue;
    private Double longitude;
    /**
     * Anchor-based paging, unlike the Long offset of ListNearbyCommunityCommand.
     */
    private Long pageAnchor;
    /**
     * Boxed, so it may be left null when no page size is chosen.
     */
    private Integer pageSize;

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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
