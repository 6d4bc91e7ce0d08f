package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/listUserRelateScenesByCommunityId.
 */
public class ListUserRelateScenesByCommunityId {
    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
