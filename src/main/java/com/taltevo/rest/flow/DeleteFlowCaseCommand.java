/*
 * Carries the id of the flow case to delete; plain accessor.
 */
package com.taltevo.rest.flow;

/**
 * Parameters of the deleteFlowCase call.
 */
public class DeleteFlowCaseCommand {
    private Long flowCaseId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
