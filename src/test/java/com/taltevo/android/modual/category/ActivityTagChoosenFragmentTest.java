package com.taltevo.android.modual.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityTagChoosenFragmentTest {

    @Test
    public void picksATagAmongAllAndTheActivityCategories() {
        ActivityStandIn.start();
        Intent intent = ActivityTagChoosenFragment.buildIntent(RuntimeEnvironment.getApplication(), 2L,
                ActivityTagChoosenFragment.ACTION_TYPE_ALL, "活动标签");
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_shots);
        // The list is awaited at three rows. Position 2 is the one clicked below.
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("1", PlatformServer.lastCall("/activity/listActivityCategories").fields.get("namespaceId"));

        // Clicking position 2 picks the category with id 2 and name 读书. The host is already
        // finishing with RESULT_OK and both extras when the asserts run, with no looper run
        // between the click and the checks.
        list.performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2L, shadowOf(activity).getResultIntent().getLongExtra(ActivityTagChoosenFragment.KEY_ACTIVITY_CATEGORY_ID, 0));
        assertEquals("读书", shadowOf(activity).getResultIntent().getStringExtra(ActivityTagChoosenFragment.KEY_ACTIVITY_CATEGORY_NAME));
    }
}
