package com.taltevo.rest.flow;

import java.util.List;

/**
 * Payload of the listButtonProcessorSelections answer: who may process the next step.
 */
public class ListFlowUserSelectionResponse {
    private List<FlowUserSelectionDTO> selections;

    public List<FlowUserSelectionDTO> getSelections() {
        return selections;
    }

    public void setSelections(List<FlowUserSelectionDTO> selections) {
        this.selections = selections;
    }
}
