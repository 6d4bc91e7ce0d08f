package com.taltevo.android.vendor.main;

import com.taltevo.android.R;
import com.taltevo.android.statistics.EventIdentifier;

/**
 * The sections the main screen can combine, as BuildConfig.COMBOS lists them by code; each names its fragment, its
 * title and the identifier its bottom-navigation clicks are counted under.
 */
public enum ComboType {
    @EventIdentifier("Launchpad")
    LAUNCHPAD("launchpad", "com.taltevo.android.vendor.main.fragment.LaunchpadFragment", R.string.main_tab_launchpad);

    private final String code;
    private final String fragmentName;
    private final int titleRes;

    ComboType(String code, String fragmentName, int titleRes) {
        this.code = code;
        this.fragmentName = fragmentName;
        this.titleRes = titleRes;
    }

    public String getCode() {
        return code;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public static ComboType fromCode(String code) {
        for (ComboType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
