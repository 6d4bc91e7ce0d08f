package com.taltevo.rest.ui.user;

/**
 * The parameters of a get contact info by user id request.
 */
public class GetContactInfoByUserIdCommand {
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
