package com.taltevo.rest.ui.user;

/**
 * Kinds of scene a user can be in, by the sceneType code of a SceneDTO.
 */
public enum SceneType {
    DEFAULT("default"),
    FAMILY("family"),
    PM_ADMIN("pm_admin"),
    PARK_TOURIST("park_tourist"),
    ENTERPRISE("enterprise"),
    ENTERPRISE_NOAUTH("enterprise_noauth"),
    PM_MEMBER("pm_member"),
    ENTERPRISE_DETAIL("enterprise_detail");

    private String code;

    SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static SceneType fromCode(String code) {
        if (code != null) {
            for (SceneType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
