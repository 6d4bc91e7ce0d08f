package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/approveForEnterpriseContact: the enterprise and the user who applied to be
 * one of its contacts.
 */
public class ApproveForEnterpriseContactCommand {
    private Long organizationId;
    private Long userId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
