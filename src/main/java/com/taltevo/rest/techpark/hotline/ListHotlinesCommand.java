package com.taltevo.rest.techpark.hotline;

/**
 * Parameters of the listHotlines call: the community whose service hot lines are asked for.
 */
public class ListHotlinesCommand {
    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
