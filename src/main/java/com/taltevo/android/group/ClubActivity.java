package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.vendor.main.fragment.ClubTabFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs: my clubs and all clubs in tabs (ClubTabFragment), reloaded when my clubs change (subscribed in events/ApplicationEventBusIndex).
 */
public class ClubActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, ClubTabFragment.class.getName(), getIntent().getExtras())).commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(RefreshMyClubEvent event) {
        runOnUiThread(this::show);
    }
}
