package com.taltevo.rest.general_approval;

/**
 * The extra settings of a number field of a general form.
 */
public class GeneralFormNumDTO {
    private String defaultValue;
    private Integer limitLength;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getLimitLength() {
        return limitLength;
    }

    public void setLimitLength(Integer limitLength) {
        this.limitLength = limitLength;
    }
}
