package com.taltevo.android.group;

import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A club with its broadcasts (PublicGroupInfoFragment, extras: groupId), reloaded on a new broadcast (subscribed in events/ApplicationEventBusIndex).
 */
public class BroadcastActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return PublicGroupInfoFragment.class.getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        show();
    }
}
