package com.taltevo.android.browser.navigator;

/**
 * Built-in icons a page may name (MenuConfig.image) for a toolbar menu item, each with the icon for
 * a transparent toolbar (0 when the plain one serves both).
 */
public enum MenuDefaultIcon {
    SHARE("share", android.R.drawable.ic_menu_share, 0),
    SEARCH("search", android.R.drawable.ic_menu_search, 0),
    ADD("add", android.R.drawable.ic_menu_add, 0),
    EDIT("edit", android.R.drawable.ic_menu_edit, 0),
    MORE("more", android.R.drawable.ic_menu_more, 0);

    private String code;
    private int resId;
    private int resIdForAlphaToolbar;

    MenuDefaultIcon(String code, int resId, int resIdForAlphaToolbar) {
        this.code = code;
        this.resId = resId;
        this.resIdForAlphaToolbar = resIdForAlphaToolbar;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    public int getResIdForAlphaToolbar() {
        return resIdForAlphaToolbar;
    }

    /**
     * Null for an unknown code, which callers treat as an icon URL.
     */
    public static MenuDefaultIcon fromMenuCode(String code) {
        if (code != null) {
            for (MenuDefaultIcon icon : values()) {
                if (icon.code.equals(code)) {
                    return icon;
                }
            }
        }
        return null;
    }
}
