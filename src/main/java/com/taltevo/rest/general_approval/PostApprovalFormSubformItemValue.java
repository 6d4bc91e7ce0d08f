package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * One row of a subform field's value: the values of the subform's fields in that row.
 */
public class PostApprovalFormSubformItemValue {
    private List<PostApprovalFormItem> values;

    public List<PostApprovalFormItem> getValues() {
        return values;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }
}
