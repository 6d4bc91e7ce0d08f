package com.taltevo.android.modual.business.activity;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;

/**
 * The app store (route launcher/app-store, with itemLocation, itemGroup and displayName): all the apps of the
 * location and group by category (BusinessCategoryFragment), those on the launchpad marked.
 */
public class AppManagementActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putBoolean(BusinessCategoryFragment.KEY_MARK_DISPLAYED, true);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, BusinessCategoryFragment.newInstance(args)).commit();
        }
    }
}
