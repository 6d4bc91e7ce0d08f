/*
 * Holds the namespace, community, organization, building and category ids of an issuer apartment
 * listing; all are boxed, null until set, and unchecked here. There is no page anchor, and the
 * matching answer is a plain AddressDTO list in EntryListLeaseIssuerApartmentsRestResponse.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/listLeaseIssuerApartments.
 */
public class ListLeaseIssuerApartmentsCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    /**
     * buildingId is the one field this request has beyond ListLeaseIssuerBuildingsCommand, which
     * carries the same other four.
     */
    private Long buildingId;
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

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
