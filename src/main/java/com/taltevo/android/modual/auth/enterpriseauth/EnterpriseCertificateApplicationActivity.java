/*
 * Puts the application form straight into the window's content view on first creation, and swaps
 * in the in-review fragment when onCertificateSubmit is called. The form is replaced rather than
 * stacked, so Back does not return to it.
 */
package com.taltevo.android.modual.auth.enterpriseauth;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth.fragment.EnterpriseCertificateApplicationCreateFragment;
import com.taltevo.android.modual.auth.enterpriseauth.fragment.EnterpriseCertificateApplicationInReviewFragment;

/**
 * Hosts the enterprise certificate application: the form, and once it is sent ({@link #onCertificateSubmit()}) the
 * in-review notice in its place.
 */
public class EnterpriseCertificateApplicationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores whichever fragment was showing, so the form
        // is not added again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new EnterpriseCertificateApplicationCreateFragment())
                    .commit();
        }
    }

    public void onCertificateSubmit() {
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved. No back-stack entry is added.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EnterpriseCertificateApplicationInReviewFragment())
                .commitAllowingStateLoss();
    }
}
