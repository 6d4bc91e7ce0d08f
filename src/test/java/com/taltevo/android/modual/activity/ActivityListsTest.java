/*
 * Tests of the three activity list routes. Each test starts ActivityStandIn, launches a fragment
 * through its actionActivity into a FragmentLaunch screen, waits until the list or tab bar is
 * filled, and then checks the request fields against the arguments and the scene that
 * ActivityStandIn stored.
 */
package com.taltevo.android.modual.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityListsTest {

    /**
     * Takes and removes the next intent recorded on the application's shadow, so it is called once
     * right after each launch.
     */
    private static FragmentLaunch openStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theOfficialListShowsTheSceneActivitiesOfTheCategory() {
        ActivityStandIn.start();
        // As the activity/list-official route does.
        OfficialActivitesFragment.actionActivity(RuntimeEnvironment.getApplication(), "官方活动", 1L);
        FragmentLaunch activity = openStarted();
        ListView list = (ListView) activity.findViewById(R.id.list_activities);
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 2);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/activity/listOfficialActivitiesByScene");
        // The category comes from the 1L argument, the scene token from the scene
        // ActivityStandIn.start stored.
        assertEquals("1", call.fields.get("categoryId"));
        assertEquals("scene-3001", call.fields.get("sceneToken"));
        assertEquals("园区篮球赛", ((ActivityDTO) list.getAdapter().getItem(1)).getSubject());

        // The click passes a null view, giving only position and id.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void theNearbyListShowsTheActivitiesOfItsScopeAndCategory() {
        ActivityStandIn.start();
        // As the activity/list-nearby route does.
        ActivitiesFragment.actionActivity(RuntimeEnvironment.getApplication(), "附近活动", 1, 1L);
        FragmentLaunch activity = openStarted();
        ListView list = (ListView) activity.findViewById(R.id.list_activities);
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 1);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/activity/listNearbyActivitiesByScene");
        // Both 1 arguments are checked: one is sent as scope, the other as categoryId.
        assertEquals("1", call.fields.get("scope"));
        assertEquals("1", call.fields.get("categoryId"));
        assertEquals("周末读书会", ((ActivityDTO) list.getAdapter().getItem(0)).getSubject());
    }

    @Test
    public void theListByTagsHasATabPerSubCategory() {
        ActivityStandIn.start();
        // As the activity/list-by-tags route does.
        ActivitiesScrollableTabFragment.actionActivity(RuntimeEnvironment.getApplication(), "活动",
                "{\"scope\":1,\"categoryId\":1}");
        FragmentLaunch activity = openStarted();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Three tabs are awaited; the first is the catch-all tab and the next is the first
        // sub-category.
        ActivityStandIn.await(() -> tabs.getTabCount() == 3);
        assertEquals("1", PlatformServer.lastCall("/activity/listActivityCategory").fields.get("parentId"));
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("篮球", tabs.getTabAt(1).getText().toString());
        // After the tabs are built, the first page asks for the nearby activities of the scene.
        ActivityStandIn.await(() -> PlatformServer.lastCall("/ui/activity/listNearbyActivitiesByScene") != null);
    }
}
