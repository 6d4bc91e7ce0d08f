package com.taltevo.rest.ui.organization;

/**
 * The parameters of a set current community for scene request.
 */
public class SetCurrentCommunityForSceneCommand {
    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
