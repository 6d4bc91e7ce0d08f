package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * A submitted general form with its values.
 */
public class PostGeneralFormDTO {
    private List<PostApprovalFormItem> values;

    public List<PostApprovalFormItem> getValues() {
        return values;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }
}
