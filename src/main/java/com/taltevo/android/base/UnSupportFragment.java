/*
 * Shows a single line of centered text, passed in through newInstance as an argument so the text
 * survives the fragment being recreated.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page for content this version can't show: it says so.
 */
public class UnSupportFragment extends BaseFragment {
    private static final String KEY_MSG = "unsupport_msg";

    public static UnSupportFragment newInstance(String msg) {
        UnSupportFragment fragment = new UnSupportFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        // A fragment created without arguments shows empty text instead of failing.
        text.setText(getArguments() == null ? null : getArguments().getString(KEY_MSG));
        return text;
    }
}
