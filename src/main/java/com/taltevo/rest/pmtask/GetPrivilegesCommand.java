/*
 * Names the organization and the community whose task privileges are requested. Both ids are
 * boxed, so an unset one reaches the handler as null, not 0.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of the task privilege query for a community.
 */
public class GetPrivilegesCommand {
    private Long organizationId;
    private Long communityId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
