/*
 * Drives the community picker in Robolectric. Typing a search term fills the list, and picking a
 * row finishes the screen with RESULT_OK and the community id under key_community_id. A second
 * test taps the not-found entry and then back, and expects the screen to finish cancelled.
 */
package com.taltevo.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommunityChoosenActivityTest {

    @Test
    public void searchesCommunitiesAndReturnsTheOnePicked() {
        StandIn.start();
        CommunityChoosenActivity activity = Robolectric.buildActivity(CommunityChoosenActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.txt_search)).setText("Tower");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The search results arrive asynchronously, so the test polls until the adapter holds the
        // three expected rows before clicking.
        StandIn.await(() -> list.getAdapter().getCount() == 3);

        // Position 2 is the third row, whose community id the result must carry as 2003.
        list.performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2003L, shadowOf(activity).getResultIntent().getLongExtra("key_community_id", 0));
    }

    @Test
    public void notInServiceLeavesWithoutACommunity() {
        CommunityChoosenActivity activity = Robolectric.buildActivity(CommunityChoosenActivity.class).setup().get();
        activity.findViewById(R.id.tv_not_found).performClick();
        // Idling runs whatever the not-found tap posted before back is tapped, so back acts on the
        // state that tap left.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
