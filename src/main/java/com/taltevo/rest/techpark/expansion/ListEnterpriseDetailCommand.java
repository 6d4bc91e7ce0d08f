/*
 * Holds the namespace and community whose enterprises are listed, plus the page anchor and page
 * size; all are boxed and null until set.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/listEnterpriseDetails: a community's enterprises, page by page.
 */
public class ListEnterpriseDetailCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long pageAnchor;
    /**
     * pageSize is an Integer with no default or bound set here, so a null or zero size passes
     * through as given.
     */
    private Integer pageSize;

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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
