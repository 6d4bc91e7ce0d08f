/*
 * Holds the namespace, community and category of a lease-building listing and the page anchor;
 * every field is boxed and null until set.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/listLeaseBuildings.
 */
public class ListLeaseBuildingsCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long categoryId;
    /**
     * Pass the nextPageAnchor of the previous ListLeaseBuildingsResponse here to move on; this
     * command has no page-size field, so the caller does not choose the size.
     */
    private Long pageAnchor;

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

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
