package com.taltevo.rest.general_approval;

/**
 * The extra settings of a date field of a general form.
 */
public class GeneralFormDateDTO {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
