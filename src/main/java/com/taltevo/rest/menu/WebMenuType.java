/*
 * Converts menu types between enum values and their lowercase string codes.
 */
package com.taltevo.rest.menu;

/**
 * <ul>地址管理中用来设置菜单类型
 * <li>park: 园区</li>
 * <li>enterprise: 企业</li>
 * </ul>
 */
public enum WebMenuType {
    ZUOLIN("zuolin"), PARK("park"), ENTERPRISE("enterprise");

    private String code;

    WebMenuType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the first constant whose code equals the input exactly; "Park", null or an unknown
     * code gives null.
     */
    public static WebMenuType fromCode(String code) {
        for (WebMenuType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
