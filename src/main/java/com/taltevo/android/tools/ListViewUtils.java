package com.taltevo.android.tools;

import android.widget.AbsListView;

/**
 * List scrolling helpers.
 */
public class ListViewUtils {
    /** Beyond this many rows from the top the list first jumps near it, so the smooth scroll stays short. */
    private static final int SMOOTH_ROWS = 10;

    /**
     * Scrolls the list smoothly back to its first row.
     */
    public static void smoothScrollListViewToTop(AbsListView listView) {
        if (listView == null) {
            return;
        }
        if (listView.getFirstVisiblePosition() > SMOOTH_ROWS) {
            listView.setSelection(SMOOTH_ROWS);
        }
        listView.smoothScrollToPosition(0);
    }
}
