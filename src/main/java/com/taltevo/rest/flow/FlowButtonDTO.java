/*
 * Describes one button by id and name, with the step type it leads to and three flag bytes about
 * processor and subject. The class has plain accessors only.
 */
package com.taltevo.rest.flow;

/**
 * A button a user may press on a flow case, and the step it fires.
 */
public class FlowButtonDTO {
    private Long id;
    private String buttonName;
    /**
     * A free String; no set of step types is enforced here.
     */
    private String flowStepType;
    /**
     * needProcessor, needSubject and subjectRequiredFlag are boxed Bytes. Their values are not
     * defined here, and each may be null.
     */
    private Byte needProcessor;
    private Byte needSubject;
    private Byte subjectRequiredFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public Byte getNeedProcessor() {
        return needProcessor;
    }

    public void setNeedProcessor(Byte needProcessor) {
        this.needProcessor = needProcessor;
    }

    public Byte getNeedSubject() {
        return needSubject;
    }

    public void setNeedSubject(Byte needSubject) {
        this.needSubject = needSubject;
    }

    public Byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(Byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
    }
}
