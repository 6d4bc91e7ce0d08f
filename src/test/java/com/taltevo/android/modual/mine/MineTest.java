package com.taltevo.android.modual.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void theDrawersSignUpsListTheActivitiesSignedUpTo() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // actionActivity starts the screen from the application context. The intent is taken back
        // from the shadow application so the activity can be built and set up.
        EnrollOfMineActivity.actionActivity(app);
        EnrollOfMineActivity activity = Robolectric.buildActivity(EnrollOfMineActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_activities);
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 1);
        // The signed-up request asks for a page of 20, sent as a string field. Its single row is
        // an ActivityDTO whose subject is read directly.
        assertEquals("20", PlatformServer.lastCall("/activity/listSignedUpActivities").fields.get("pageSize"));
        assertEquals("园区篮球赛", ((ActivityDTO) list.getAdapter().getItem(0)).getSubject());
    }

    @Test
    public void theDrawersPostsListTheUsersOwnPosts() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        PostAndActivityOfMineFragment.actionActivity(app, PostAndActivityOfMineFragment.TYPE_POSTED);
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_activities);
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 1);
        // The posts row is compared through toString, so this check holds only while that row's
        // string form is "Lost and found".
        assertEquals("Lost and found", list.getAdapter().getItem(0).toString());
    }
}
