package com.taltevo.android.vendor.main;

import android.os.Bundle;
import android.widget.Button;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.user.account.LogonActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's guidance before sign-in: its button opens LogonActivity, and the guidance closes once the user has
 * signed in (subscribed in events/ApplicationEventBusIndex).
 */
public class AppGuidanceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button logon = new Button(this);
        logon.setText(R.string.logon_button);
        logon.setOnClickListener(v -> LogonActivity.actionActivity(this));
        setContentView(logon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        finish();
    }
}
