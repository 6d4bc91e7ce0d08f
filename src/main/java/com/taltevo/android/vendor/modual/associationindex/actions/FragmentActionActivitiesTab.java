/*
 * Creates the fragment for the activities tab action, passing the raw action data string on to
 * ActivitiesScrollableTabFragment.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;

public class FragmentActionActivitiesTab extends FragmentActionBase {

    public FragmentActionActivitiesTab(byte actionType, String actionData) {
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean async) {
        Fragment fragment = null;

        // In async mode the real fragment is wrapped in a FragmentDelayer, which is given the
        // class name and a bundle with the data under "activityActionData". Otherwise the fragment
        // is built directly.
        if (async) {
            Bundle bundle = new Bundle();
            bundle.putString("activityActionData", actionData);
            fragment = FragmentDelayer.newInstance(ActivitiesScrollableTabFragment.class.getName(), bundle);
        } else {
            fragment = ActivitiesScrollableTabFragment.newInstance(actionData);
        }

        return fragment;
    }
}
