package com.taltevo.rest.user;

/**
 * Parameters of the listPostedTopics call: the page of the signed-in user's own posts.
 */
public class ListPostedTopicsCommand {
    private Long pageAnchor;
    private Integer pageSize;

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
