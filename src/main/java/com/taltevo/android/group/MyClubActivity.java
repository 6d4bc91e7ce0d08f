package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.vendor.main.fragment.ClubFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My clubs (ClubFragment), reloaded when they change (subscribed in events/ApplicationEventBusIndex).
 */
public class MyClubActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, ClubFragment.class.getName(), getIntent().getExtras())).commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(RefreshMyClubEvent event) {
        runOnUiThread(this::show);
    }
}
