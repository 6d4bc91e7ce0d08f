package com.taltevo.android.group;

import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.vendor.main.fragment.ClubTabFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * The clubs: my clubs and all clubs in tabs (ClubTabFragment), reloaded when my clubs change (subscribed in events/ApplicationEventBusIndex).
 */
public class ClubActivity extends ClubHostActivity {

    @Override
    String fragmentName() {
        return ClubTabFragment.class.getName();
    }

    @Subscribe
    public void onEvent(RefreshMyClubEvent event) {
        runOnUiThread(this::show);
    }
}
