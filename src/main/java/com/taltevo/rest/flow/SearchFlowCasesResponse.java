package com.taltevo.rest.flow;

import java.util.List;

/**
 * Payload of the searchFlowCases answer: one page of flow cases and the anchor of the next page (null on the last).
 */
public class SearchFlowCasesResponse {
    private List<FlowCaseDTO> flowCases;
    private Long nextPageAnchor;

    public List<FlowCaseDTO> getFlowCases() {
        return flowCases;
    }

    public void setFlowCases(List<FlowCaseDTO> flowCases) {
        this.flowCases = flowCases;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
