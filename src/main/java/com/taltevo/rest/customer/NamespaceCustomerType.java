/*
 * Maps a namespace string code to its constant; SHENZHOU, with code "shenzhou", is the only
 * constant.
 */
package com.taltevo.rest.customer;

public enum NamespaceCustomerType {
    SHENZHOU("shenzhou");

    private String code;

    private NamespaceCustomerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The match is case-sensitive: "shenzhou" yields SHENZHOU, while "Shenzhou", any other string
     * or null yields null.
     */
    public static NamespaceCustomerType fromCode(String code) {
        if (code != null) {
            NamespaceCustomerType[] values = NamespaceCustomerType.values();
            for (NamespaceCustomerType value : values) {
                if (code.equals(value.code)) {
                    return value;
                }
            }
        }
        return null;
    }

}
