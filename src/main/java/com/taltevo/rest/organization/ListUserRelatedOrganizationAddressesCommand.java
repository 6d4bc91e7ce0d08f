package com.taltevo.rest.organization;

/**
 * The parameters of a list user related organization addresses request.
 */
public class ListUserRelatedOrganizationAddressesCommand {
    private Integer namespaceId;
    private Long userId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
