/*
 * Bean naming the button whose next-step processor candidates are listed, plus the caller's role.
 */
package com.taltevo.rest.flow;

/**
 * Parameters of the listButtonProcessorSelections call.
 */
public class ListButtonProcessorSelectionsCommand {
    private Long buttonId;
    /**
     * A plain string, so values outside FlowUserType's codes are not rejected here.
     */
    private String flowUserType;

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
