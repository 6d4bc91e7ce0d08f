/*
 * Bean naming the flow case and the user whose evaluation items are asked for; both ids are boxed
 * Longs, so either may be null.
 */
package com.taltevo.rest.flow;

/**
 * Parameters of the getEvaluateInfo call.
 */
public class GetEvaluateInfoCommand {
    private Long flowCaseId;
    private Long userId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
