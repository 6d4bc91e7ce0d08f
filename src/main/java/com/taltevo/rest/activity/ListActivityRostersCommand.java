/*
 * Names the activity whose rosters are wanted, together with a paging pair of anchor and size.
 */
package com.taltevo.rest.activity;

/**
 * Parameters of the listActivityRosters call.
 */
public class ListActivityRostersCommand {
    private Long activityId;
    /**
     * Fed from the nextPageAnchor that ListActivityRostersResponse returns. That anchor is null on
     * the last page, so there is nothing further to ask for.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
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
