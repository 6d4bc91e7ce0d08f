package com.taltevo.android.vendor.modual.punch;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.punch.tools.PunchToolFragment;

/**
 * Entry points of the punch module that the router calls.
 */
public class PunchUtils {

    /**
     * Opens the punch tool; the route's extras (its "type") go along as the screen's arguments.
     */
    public static void actionpunchClockTool(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, PunchToolFragment.class.getName(), bundle);
    }
}
