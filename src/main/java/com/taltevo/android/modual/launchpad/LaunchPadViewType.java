package com.taltevo.android.modual.launchpad;

import com.taltevo.android.modual.launchpad.view.ActionBar;
import com.taltevo.android.modual.launchpad.view.Banner;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.launchpad.view.Navigator;
import com.taltevo.android.modual.launchpad.view.Newsfeed;
import com.taltevo.android.modual.launchpad.view.OPPush;
import com.taltevo.android.modual.launchpad.view.PostListView;
import com.taltevo.android.modual.launchpad.view.UnSupport;

/**
 * The widgets a launchpad layout group can name, with the view class that shows each.
 */
public enum LaunchPadViewType {
    ACTION_BAR("ActionBar", ActionBar.class),
    BANNERS("Banners", Banner.class),
    NAVIGATOR("Navigator", Navigator.class),
    NEWS("News", Newsfeed.class),
    OPPUSH("OPPush", OPPush.class),
    POST_LIST("PostList", PostListView.class);

    private String code;
    private Class<? extends LaunchPadBaseView> clazz;

    LaunchPadViewType(String code, Class<? extends LaunchPadBaseView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public String getCode() {
        return code;
    }

    /**
     * The view class of a widget; a widget this app doesn't know is shown as UnSupport, a missing one as nothing.
     */
    public static Class<? extends LaunchPadBaseView> fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (LaunchPadViewType type : values()) {
            if (type.code.equals(code)) {
                return type.clazz;
            }
        }
        return UnSupport.class;
    }
}
