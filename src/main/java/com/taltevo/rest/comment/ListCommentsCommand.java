/*
 * Holds the paging inputs of a comment listing: an owner token, an anchor and a page size.
 */
package com.taltevo.rest.comment;

/**
 * Parameters of the listComments call.
 */
public class ListCommentsCommand {
    private String ownerToken;
    /**
     * Boxed types let the anchor and the page size stay null, and no default is filled in here.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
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
