package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The extra settings of a subform field of a general form: its own fields.
 */
public class GeneralFormSubformDTO {
    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
