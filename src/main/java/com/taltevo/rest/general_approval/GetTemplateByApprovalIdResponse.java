/*
 * Answers a template lookup by approval with the template's form fields and a project id; both are
 * plain properties that may be null until they are set.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * Payload of the getTemplateByApprovalId answer.
 */
public class GetTemplateByApprovalIdResponse {
    private Long projectId;
    private List<GeneralFormFieldDTO> formFields;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
