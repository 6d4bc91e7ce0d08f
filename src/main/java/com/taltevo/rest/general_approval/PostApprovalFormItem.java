package com.taltevo.rest.general_approval;

/**
 * One filled-in field of a general form; the value is the JSON of the field's value class.
 */
public class PostApprovalFormItem {
    private String fieldName;
    private String fieldType;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
