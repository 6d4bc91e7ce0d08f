/*
 * Opens the exchange hall by route with category 9 and tag swap, then waits for a post to show. It
 * checks that the topic listing request carried both route values plus region id 2001.
 */
package com.taltevo.android.vendor.modual.communicationhall;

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
public class CommunicationHallActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsThePostsOfTheHallsCategoryAndTag() {
        NewsStandIn.start();
        CommunicationHallActivity activity = Robolectric.buildActivity(CommunicationHallActivity.class,
                NewsStandIn.route("zl://park-service/exchange-hall?categoryId=9&tag=swap&displayName=Exchange")).setup().get();
        View root = activity.getWindow().getDecorView();
        NewsStandIn.await(() -> findText(root, "Stub post") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/forum/listTopics");
        assertEquals("9", call.fields.get("contentCategory"));
        assertEquals("swap", call.fields.get("entityTag"));
        // The region id is not in the route, so the screen has to take it from somewhere other
        // than its intent.
        assertEquals("2001", call.fields.get("visibleRegionId"));
    }
}
