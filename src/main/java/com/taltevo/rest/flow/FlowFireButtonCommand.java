/*
 * Bean carrying the arguments for firing a button on a flow case: which case and button, the step
 * count, optional remark text and images, and the chosen next processor. The processor can be
 * given either as a single entityId with flowEntityType or as the entitySel list. The bean holds
 * both forms side by side, and its setters check neither.
 */
package com.taltevo.rest.flow;

import java.util.List;

/**
 * Parameters of the flowFireButton call.
 */
public class FlowFireButtonCommand {
    private Long flowCaseId;
    private Long buttonId;
    private Long stepCount;
    private String content;
    private List<String> images;
    private Long entityId;
    private String title;
    /**
     * A string code rather than the FlowEntityType enum, so any text passes; FlowEntityType's
     * codes are flow_selection and flow_user.
     */
    private String flowEntityType;
    /**
     * Each FlowEntitySel carries its own id and entity type string; the list stays null until
     * setEntitySel is called.
     */
    private List<FlowEntitySel> entitySel;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }

    public List<FlowEntitySel> getEntitySel() {
        return entitySel;
    }

    public void setEntitySel(List<FlowEntitySel> entitySel) {
        this.entitySel = entitySel;
    }
}
