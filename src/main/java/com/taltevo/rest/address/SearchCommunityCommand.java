/*
 * Searches communities by keyword, optionally narrowed by a type code and a region id, one page at
 * a time.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/searchCommunities.
 */
public class SearchCommunityCommand {
    private Byte communityType;
    private String keyword;
    /**
     * An Integer offset here, while ListNearbyCommunityCommand uses a Long one, so a value moved
     * between them needs conversion.
     */
    private Integer pageOffset;
    private Long regionId;

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }
}
