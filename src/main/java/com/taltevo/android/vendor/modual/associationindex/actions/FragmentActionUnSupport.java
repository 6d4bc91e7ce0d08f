/*
 * Builds the fallback page for actions with no supported fragment, showing the
 * association_unsupport string. With a menu, the message goes under "unsupport_msg" into a bundle
 * for FragmentDelayer, which is given UnSupportFragment's class name; without one,
 * UnSupportFragment is created directly with that message.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.base.UnSupportFragment;

public class FragmentActionUnSupport extends FragmentActionBase {

    public FragmentActionUnSupport(byte actionType, String actionData){
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean hasMenu) {
        BaseFragment fragment;
        if(hasMenu){
            Bundle args = new Bundle();
            args.putString("unsupport_msg", TaltevoApp.getContext().getString(R.string.association_unsupport));
            fragment = FragmentDelayer.newInstance(UnSupportFragment.class.getName(), args);
        }else {
            fragment = UnSupportFragment.newInstance(TaltevoApp.getContext().getString(R.string.association_unsupport));
        }
        return fragment;
    }

}
