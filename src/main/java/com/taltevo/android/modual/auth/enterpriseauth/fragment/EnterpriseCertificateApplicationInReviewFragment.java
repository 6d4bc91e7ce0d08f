/*
 * Shows a static screen inflated from the in-review layout, launched after a join request is
 * submitted from a host that is not EnterpriseCertificateApplicationActivity; it does nothing
 * beyond inflating that layout.
 */
package com.taltevo.android.modual.auth.enterpriseauth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

public class EnterpriseCertificateApplicationInReviewFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        View contentView = inflater.inflate(R.layout.fragment_eca_in_review, container, false);

        return contentView;
    }
}
