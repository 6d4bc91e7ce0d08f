/*
 * Tests the post/list-by-category route against the stub platform server. The route resolves to a
 * FragmentLaunch page and not a screen of its own; the test builds that page and waits for a post
 * title. It then checks the listTopics request and the action bar title, which is taken from
 * displayName. Clicking the second row must start the detail screen for that row's topic.
 */
package com.taltevo.android.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumStandIn;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltevo.android.forum.ForumStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostShotsInCategoryFragmentTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheCategorysPostsAndOpensOne() {
        ForumStandIn.start();
        // This route maps to a handler instead of an activity, so the intent comes from what the
        // handler starts, a FragmentLaunch page.
        Intent intent = ForumStandIn.route("zl://post/list-by-category?forumId=4001&contentCategory=1&displayName=Notices");
        assertEquals(FragmentLaunch.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ForumStandIn.await(() -> findText(root, "Lost keys") != null);

        PlatformServer.Call call = PlatformServer.lastCall("/forum/listTopics");
        assertEquals("4001", call.fields.get("forumId"));
        assertEquals("1", call.fields.get("contentCategory"));
        assertEquals("1", call.fields.get("visibleRegionType"));
        // The action bar title comes from the route's displayName value.
        assertEquals("Notices", String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle()));

        ListView list = (ListView) activity.findViewById(R.id.list_shots);
        // The click passes the child view, position and item id of row 1, the second post, which
        // opens topic 5102.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5102L, detail.getLongExtra("topicId", 0L));
    }
}
