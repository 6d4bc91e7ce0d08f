/*
 * Shows my clubs and rebuilds the fragment whenever they change.
 */
package com.taltevo.android.group;

import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.vendor.main.fragment.ClubFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * My clubs (ClubFragment), reloaded when they change (subscribed in events/ApplicationEventBusIndex).
 */
public class MyClubActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return ClubFragment.class.getName();
    }

    /**
     * With no thread mode the event arrives on the posting thread, so the transaction is moved to
     * the UI thread.
     */
    @Subscribe
    public void onEvent(RefreshMyClubEvent event) {
        runOnUiThread(this::show);
    }
}
