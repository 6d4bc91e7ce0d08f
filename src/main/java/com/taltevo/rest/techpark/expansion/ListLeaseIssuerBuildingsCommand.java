/*
 * Holds the namespace, community, organization and category ids of a lease-issuer building
 * listing; all four are boxed and null until set. The command has no page anchor, and its matching
 * answer, EntryListLeaseIssuerBuildingsRestResponse, declares no payload field of its own.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/listLeaseIssuerBuildings.
 */
public class ListLeaseIssuerBuildingsCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    private Long categoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
