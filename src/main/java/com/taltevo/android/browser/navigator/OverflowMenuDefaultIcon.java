package com.taltevo.android.browser.navigator;

/**
 * Built-in icons a page may name (MenuConfig.image) for an overflow menu item.
 */
public enum OverflowMenuDefaultIcon {
    SHARE("share", android.R.drawable.ic_menu_share),
    REFRESH("refresh", android.R.drawable.ic_menu_rotate),
    DELETE("delete", android.R.drawable.ic_menu_delete),
    INFO("info", android.R.drawable.ic_menu_info_details);

    private String code;
    private int resId;

    OverflowMenuDefaultIcon(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Null for an unknown code, which callers treat as an icon URL.
     */
    public static OverflowMenuDefaultIcon fromOverflowMenuCode(String code) {
        if (code != null) {
            for (OverflowMenuDefaultIcon icon : values()) {
                if (icon.code.equals(code)) {
                    return icon;
                }
            }
        }
        return null;
    }
}
