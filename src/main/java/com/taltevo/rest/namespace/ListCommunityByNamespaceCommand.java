/*
 * Holds the namespace and paging values of one community list request in mutable boxed fields.
 */
package com.taltevo.rest.namespace;

/**
 * The parameters of a list community by namespace request.
 */
public class ListCommunityByNamespaceCommand {
    private Integer namespaceId;
    /**
     * Boxed like pageSize, so either can stay null when not set, which is distinct from 0.
     */
    private Long pageAnchor;
    private Integer pageSize;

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
