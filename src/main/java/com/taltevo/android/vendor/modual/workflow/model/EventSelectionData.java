package com.taltevo.android.vendor.modual.workflow.model;

import java.util.List;

/**
 * Posted on the EventBus by NextSectionHandllerActivity when the user confirms: the checked processor selections.
 */
public class EventSelectionData {
    private List<FlowUserSelectionCheck> selectionChecks;

    public List<FlowUserSelectionCheck> getSelectionChecks() {
        return selectionChecks;
    }

    public void setSelectionChecks(List<FlowUserSelectionCheck> selectionChecks) {
        this.selectionChecks = selectionChecks;
    }
}
