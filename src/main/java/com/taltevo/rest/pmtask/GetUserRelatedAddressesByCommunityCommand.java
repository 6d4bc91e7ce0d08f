/*
 * Carries only the community id; the command has no field naming whose addresses are looked up.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/getUserRelatedAddressesByCommunity.
 */
public class GetUserRelatedAddressesByCommunityCommand {
    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
