package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The value of a subform field of a general form.
 */
public class PostApprovalFormSubformValue {
    private List<PostApprovalFormItem> forms;

    public List<PostApprovalFormItem> getForms() {
        return forms;
    }

    public void setForms(List<PostApprovalFormItem> forms) {
        this.forms = forms;
    }
}
