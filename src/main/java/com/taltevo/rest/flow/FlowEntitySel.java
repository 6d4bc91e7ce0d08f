package com.taltevo.rest.flow;

/**
 * A user or selection chosen as the processor of a flow step.
 */
public class FlowEntitySel {
    private Long entityId;
    private String flowEntityType;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
