/*
 * Converts dp to whole pixels for the screen's density.
 */
package com.taltevo.android.sdk.widget.utils;

import android.content.Context;

/**
 * Size conversions for widgets.
 */
public class WidgetUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 3dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
