package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * A general form template: the fields it asks for.
 */
public class GeneralFormDTO {
    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
