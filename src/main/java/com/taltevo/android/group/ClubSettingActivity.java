package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A club's settings for its creator (PublicGroupInfoForCreatorFragment, extras: groupId), reloaded when my clubs change (subscribed in events/ApplicationEventBusIndex).
 */
public class ClubSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, PublicGroupInfoForCreatorFragment.class.getName(), getIntent().getExtras())).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        show();
    }
}
