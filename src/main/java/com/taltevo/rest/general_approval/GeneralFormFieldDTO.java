/*
 * Carries one form field as a plain bean: the field's name, the label and description it shows,
 * its kind, its filled-in value and an extra string for settings that depend on its kind. The
 * type, visibility and data-source properties hold string codes rather than enum values. The
 * GeneralFormFieldType, GeneralFormDataVisibleType and GeneralFormDataSourceType enums each offer
 * a fromCode method that reads such a code and returns null when none matches.
 */
package com.taltevo.rest.general_approval;

/**
 * One field of a general form template, with its value when the form is filled in.
 */
public class GeneralFormFieldDTO {
    private String fieldName;
    private String fieldDisplayName;
    private String fieldDesc;
    private String fieldType;
    private String fieldValue;
    /**
     * Kept as an unparsed string, so nothing here checks that it fits the field's kind.
     */
    private String fieldExtra;
    /**
     * Both flags are boxed Bytes, so a flag that is not set reads as null rather than 0, and
     * callers must handle that case before unboxing.
     */
    private Byte requiredFlag;
    private Byte dynamicFlag;
    /**
     * A code string, not the enum value, so an unknown code is stored as it is and only becomes
     * null when converted with fromCode.
     */
    private String visibleType;
    private String dataSourceType;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public void setFieldDisplayName(String fieldDisplayName) {
        this.fieldDisplayName = fieldDisplayName;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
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

    public String getFieldExtra() {
        return fieldExtra;
    }

    public void setFieldExtra(String fieldExtra) {
        this.fieldExtra = fieldExtra;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public Byte getDynamicFlag() {
        return dynamicFlag;
    }

    public void setDynamicFlag(Byte dynamicFlag) {
        this.dynamicFlag = dynamicFlag;
    }

    public String getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(String visibleType) {
        this.visibleType = visibleType;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
}
