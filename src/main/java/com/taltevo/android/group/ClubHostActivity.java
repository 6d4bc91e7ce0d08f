package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The club screens: each shows one club fragment with the intent's extras as its arguments, and shows it anew when
 * the events it subscribes to come.
 */
abstract class ClubHostActivity extends BaseFragmentActivity {

    /**
     * The class name of the fragment shown.
     */
    abstract String fragmentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    void show() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, fragmentName(), getIntent().getExtras())).commitAllowingStateLoss();
    }
}
