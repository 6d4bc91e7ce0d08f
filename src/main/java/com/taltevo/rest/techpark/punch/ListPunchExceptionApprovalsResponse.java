package com.taltevo.rest.techpark.punch;

import java.util.List;

/**
 * Payload of the listPunchExceptionApprovals answer: one page of requests and the anchor of the next (null on the last).
 */
public class ListPunchExceptionApprovalsResponse {
    private List<PunchExceptionApprovalDTO> approvals;
    private Long nextPageAnchor;

    public List<PunchExceptionApprovalDTO> getApprovals() {
        return approvals;
    }

    public void setApprovals(List<PunchExceptionApprovalDTO> approvals) {
        this.approvals = approvals;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
