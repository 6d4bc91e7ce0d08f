/*
 * Converts the menu categories used in address management between enum values and their lowercase
 * string codes.
 */
package com.taltevo.rest.menu;

/**
 * <ul>地址管理中用来区分菜单类型的属性
 * <li>classify: 菜单是一组分类，不对应一个页面</li>
 * <li>module: 菜单是一组模块（功能块），不对应一个页面</li>
 * <li>page: 菜单是一个页面</li>
 * </ul>
 */
public enum WebMenuCategory {
    CLASSIFY("classify"), MODULE("module"), PAGE("page");

    private String code;

    WebMenuCategory(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Compares each constant's code with equals, so matching is case-sensitive; "page" returns
     * PAGE, while "Page", null or an unknown code returns null.
     */
    public static WebMenuCategory fromCode(String code) {
        for (WebMenuCategory category : values()) {
            if (category.getCode().equals(code)) {
                return category;
            }
        }
        return null;
    }
}
