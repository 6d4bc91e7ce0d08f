/*
 * Hosts the club detail fragment and rebuilds it from the same intent extras whenever a broadcast,
 * post or club-list event arrives, so the screen shows fresh data without its own reload logic.
 * Each handler runs on the main thread, where the fragment transaction in show() has to happen.
 */
package com.taltevo.android.group;

import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A club's detail (PublicGroupInfoFragment, extras: groupId), reloaded on a new broadcast or post and when the club lists change (subscribed in events/ApplicationEventBusIndex).
 */
public class ClubDetailActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return PublicGroupInfoFragment.class.getName();
    }

    /**
     * All four handlers do the same thing: replace the current fragment with a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllClubEvent event) {
        show();
    }
}
