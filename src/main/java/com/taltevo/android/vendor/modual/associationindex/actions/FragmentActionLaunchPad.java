/*
 * Creates the launchpad fragment for a navigation action. It parses the action data as a
 * NavigationActionData JSON object, turns its layout name and item location into a bundle, and
 * builds a LaunchpadFragment from it. Without action data it returns the unsupported-action
 * fragment.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.NavigationActionData;

public class FragmentActionLaunchPad extends FragmentActionBase {

    public FragmentActionLaunchPad(byte actionType, String actionData) {
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean async) {

        Fragment fragment = null;
        if (!Utils.isNullString(actionData)) {
            // The local variable hides the field of the same name, so the field has to be read as
            // this.actionData.
            NavigationActionData actionData = GsonHelper.fromJson(this.actionData, NavigationActionData.class);
            Bundle args = LaunchpadFragment.generateBundle(actionData.getLayoutName(), actionData.getItemLocation());
            if (async) {
                fragment = FragmentDelayer.newInstance(LaunchpadFragment.class.getName(), args);
            } else {
                fragment = LaunchpadFragment.newInstance(args);
            }
        }

        // The fragment is still null only when the action data string was null or empty according
        // to Utils.isNullString.
        if (fragment == null) {
            // The fallback always asks for the async variant, whatever the caller passed. Here
            // actionData is the field again, because the parsed local is out of scope.
            fragment = new FragmentActionUnSupport(actionType, actionData).newInstance(true);
        }
        return fragment;
    }
}
