package com.taltevo.rest.activity;

/**
 * Parameters of the listSignedUpActivities call: the page of the activities the signed-in user signed up to.
 */
public class ListSignedUpActivitiesCommand {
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
