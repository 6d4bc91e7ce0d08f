/*
 * Hosts AllClubFragment through the base activity and shows it again each time a
 * RefreshAllClubEvent is posted.
 */
package com.taltevo.android.group;

import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.vendor.main.fragment.AllClubFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * All clubs (AllClubFragment), reloaded when they change (subscribed in events/ApplicationEventBusIndex).
 */
public class AllClubActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return AllClubFragment.class.getName();
    }

    @Subscribe
    public void onEvent(RefreshAllClubEvent event) {
        // The event can arrive on the posting thread, so show runs on the UI thread.
        runOnUiThread(this::show);
    }
}
