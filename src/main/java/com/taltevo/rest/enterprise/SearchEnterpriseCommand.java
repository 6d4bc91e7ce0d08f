/*
 * Holds the filters and paging values for an enterprise search in boxed, nullable fields with
 * plain accessors.
 */
package com.taltevo.rest.enterprise;

/**
 * The parameters the app posts to /enterprise/searchEnterprise.
 */
public class SearchEnterpriseCommand {
    private Long communityId;
    private String keyword;
    /**
     * namespaceId is an Integer while communityId is a Long, so the two are not interchangeable in
     * code.
     */
    private Integer namespaceId;
    /**
     * Paging values get no default or limit here; a null pageSize is passed on as null.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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
