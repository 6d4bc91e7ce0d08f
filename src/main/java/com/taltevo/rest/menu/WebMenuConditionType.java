/*
 * Converts the condition types that pick which set of menus applies between enum values and their
 * lowercase string codes; SYSTEM uses "system".
 */
package com.taltevo.rest.menu;

/**
 * <ul>地址管理中用来设置不同菜单集合的条件类型
 * <li>namespace: 域空间</li>
 * <li>project: 园区项目</li>
 * <li>organization: 管理公司</li>
 * </ul>
 */
public enum WebMenuConditionType {
    SYSTEM("system"), NAMESPACE("namespace"), PROJECT("project"), ORGANIZATION("organization");

    private String code;

    WebMenuConditionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Case-sensitive exact match over values(); null or unmatched input returns null, e.g.
     * "Project" gives null while "project" gives PROJECT.
     */
    public static WebMenuConditionType fromCode(String code) {
        for (WebMenuConditionType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
