/*
 * Starts the e-mail certification flow with no community: the first step gets a null id, so its
 * lookup sends none. The later steps replace each other inside layout_container.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Enterprise certification by work e-mail: hosts the steps (e-mail, enterprise choice, mail sent, verifying) and
 * closes when {@link EnterpriseAuthFinishEvent} is posted.
 */
public class EnterpriseAuthByEmailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, EnterpriseAuthByEmailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_auth_by_email);
        setTitle(getString(R.string.menu_enterprise_auth));
        // Skipped on recreation, when the fragment manager restores the step that was showing
        // along with its back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, EnterpriseAuthAccFragment.newInstance(null))
                    .commit();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so finish() runs there whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        finish();
    }
}
