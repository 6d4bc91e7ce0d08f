package com.taltevo.rest.flow;

import java.util.List;

/**
 * Parameters of the flowPostEvaluate call: the stars the user gives each evaluation item of a case at a step.
 */
public class FlowPostEvaluateCommand {
    private Long flowCaseId;
    private Long stepCount;
    private Long userId;
    private List<FlowEvaluateResultDTO> evaluates;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<FlowEvaluateResultDTO> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<FlowEvaluateResultDTO> evaluates) {
        this.evaluates = evaluates;
    }
}
