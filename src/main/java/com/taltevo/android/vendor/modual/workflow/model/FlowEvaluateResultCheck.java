/*
 * Pairs a boolean evaluation flag with a FlowEvaluateResultDTO through plain getters and setters;
 * nothing ties the two, so the DTO may be null whatever the flag holds.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowEvaluateResultDTO;

public class FlowEvaluateResultCheck {

    private boolean isEvaluate;
    private FlowEvaluateResultDTO dto;

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public FlowEvaluateResultDTO getDto() {
        return dto;
    }

    public void setDto(FlowEvaluateResultDTO dto) {
        this.dto = dto;
    }
}
