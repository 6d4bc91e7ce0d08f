package com.taltevo.android.group;

import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A club's settings for its creator (PublicGroupInfoForCreatorFragment, extras: groupId), reloaded when my clubs change (subscribed in events/ApplicationEventBusIndex).
 */
public class ClubSettingActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return PublicGroupInfoForCreatorFragment.class.getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        show();
    }
}
