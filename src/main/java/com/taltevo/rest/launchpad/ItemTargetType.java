/*
 * Maps a launch item's target platform to and from its lowercase string code.
 */
package com.taltevo.rest.launchpad;

/**
 * 定义启动项的目标平台类型
 *
 */
public enum ItemTargetType {
    DEFAULT("default"), BIZ("biz"), ZUOLIN_SHOP("zuolin_shop");

    private String code;

    ItemTargetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact, case-sensitive scan of values(); "biz" gives BIZ, but "BIZ", null or an unknown code
     * gives null.
     */
    public static ItemTargetType fromCode(
            String codeString) {
        for (ItemTargetType e : ItemTargetType.values()) {
            if (e.code.equals(codeString)) {
                return e;
            }
        }
        return null;
    }

}
