package com.taltevo.android.vendor.modual.hackerspace;

import android.view.View;

import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HackerSpaceActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheForumsPostsOfTheParentCategory() {
        NewsStandIn.start();
        HackerSpaceActivity activity = Robolectric.buildActivity(HackerSpaceActivity.class,
                NewsStandIn.route("zl://park-service/maker-zone?forumId=4001&parentId=12&tag=maker&type=1")).setup().get();
        View root = activity.getWindow().getDecorView();
        // await idles the main looper and polls every 10 ms until the post text is shown, failing
        // after 20 s.
        NewsStandIn.await(() -> findText(root, "Stub post") != null);
        // The query's forumId is sent under its own name, while parentId 12 goes out as
        // contentCategory and tag maker as entityTag.
        PlatformServer.Call call = PlatformServer.lastCall("/forum/listTopics");
        assertEquals("4001", call.fields.get("forumId"));
        assertEquals("12", call.fields.get("contentCategory"));
        assertEquals("maker", call.fields.get("entityTag"));
    }
}
