package com.taltevo.rest.flow;

/**
 * Parameters of the listSelectUsers call: the users a manager or position selection of a case stands for.
 */
public class ListSelectUsersCommand {
    private Long flowCaseId;
    private Long selectionId;
    private String belongType;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(Long selectionId) {
        this.selectionId = selectionId;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }
}
