package com.taltevo.rest.techpark.punch;

/**
 * Parameters of the listPunchExceptionApprovals call: the page of the punch exception requests that wait for the user's approval.
 */
public class ListPunchExceptionApprovalsCommand {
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
