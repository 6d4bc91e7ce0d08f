/*
 * Bean naming a flow case and the caller's role toward it.
 */
package com.taltevo.rest.flow;

/**
 * Parameters of the getFlowCaseDetailById call.
 */
public class GetFlowCaseDetailByIdCommand {
    private Long flowCaseId;
    /**
     * A string code rather than the FlowUserType enum, so any text passes; FlowUserType's codes
     * are applier, processor, supervisor and no_user.
     */
    private String flowUserType;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
