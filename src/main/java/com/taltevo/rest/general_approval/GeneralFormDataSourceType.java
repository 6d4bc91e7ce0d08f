/*
 * Lists the places a form field's prefilled value can come from, such as the user's name, phone,
 * company or address, a source id, custom data or an organization id. Each constant is paired with
 * a lowercase string code, and fromCode turns a code back into its constant.
 */
package com.taltevo.rest.general_approval;

/**
 * Where a general form field takes its prefilled value from.
 */
public enum GeneralFormDataSourceType {
    USER_NAME("user_name"),
    USER_PHONE("user_phone"),
    USER_COMPANY("user_company"),
    USER_ADDRESS("user_address"),
    SOURCE_ID("source_id"),
    CUSTOM_DATA("custom_data"),
    LEASE_PROMOTION_BUILDING("lease_promotion_building"),
    LEASE_PROMOTION_APARTMENT("lease_promotion_apartment"),
    ORGANIZATION_ID("organization_id");

    private String code;

    GeneralFormDataSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The match is exact and case-sensitive, so "user_name" gives USER_NAME but "USER_NAME", an
     * unknown code or null all give null.
     */
    public static GeneralFormDataSourceType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDataSourceType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
