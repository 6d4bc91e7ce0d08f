/*
 * Creates the fragment for the info flow action. It builds an InfoFlowFragment with the index flag
 * false, either directly or wrapped in a FragmentDelayer.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;

public class FragmentActionInfoFlow extends FragmentActionBase {

    public FragmentActionInfoFlow(byte actionType, String actionData) {
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean async) {
        Fragment fragment;
        if (async) {
            Bundle bundle = new Bundle();
            // The delayed path puts false under "key_index" to match the argument of the direct
            // InfoFlowFragment.newInstance call.
            bundle.putBoolean("key_index", false);
            fragment = FragmentDelayer.newInstance(InfoFlowFragment.class.getName(), bundle);
        } else {
            fragment = InfoFlowFragment.newInstance(false);
        }
        return fragment;
    }
}
