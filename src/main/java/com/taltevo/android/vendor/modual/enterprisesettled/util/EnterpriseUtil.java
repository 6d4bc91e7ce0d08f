/*
 * Builds the color setup for a building section list: colors are resolved from resources through
 * ContextCompat, then copied onto a new BuildingSectionList by a private helper that takes them by
 * position.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;

public class EnterpriseUtil {
    private static final String TAG = ContactsUtil.class.getSimpleName();

    /**
     * Needs a Context that can resolve resources; default and selected text share one color, and
     * the selected item background is transparent.
     */
    public static BuildingSectionList createSectionListRank(Context context){
        int listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        int defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        int selectedItemColor = ContextCompat.getColor(context, android.R.color.transparent);
        int selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);

        // Unselected items get no background color
        return createSectionList(listBackgroundColor, 0, defaultTextColor, selectedItemColor, selectedTextColor);
    }

    /**
     * All five arguments are plain ints, so the caller must keep this exact order; a swapped pair
     * still compiles.
     */
    private static BuildingSectionList createSectionList(int listBackgroundColor, int defaultItemColor, int defaultTextColor, int selectedItemColor, int selectedTextColor) {
        BuildingSectionList sl = new BuildingSectionList();
        sl.listBackgroundColor = listBackgroundColor;
        sl.defaultItemColor = defaultItemColor;
        sl.defaultTextColor = defaultTextColor;
        sl.selectedItemColor = selectedItemColor;
        sl.selectedTextColor = selectedTextColor;

        return sl;
    }
}
