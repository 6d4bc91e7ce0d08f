/*
 * Tests of the two news list screens opened through park-service routes. Each waits until the list
 * holds the stub's five news rows, then checks the categoryId sent by the last
 * /ui/news/listNewsByScene request. The first test also checks the action bar title taken from
 * displayName. It also checks that tapping a row starts the detail screen with that row's token.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheCategorysNewsAndOpensOne() {
        NewsStandIn.start();
        // The route carries categoryId 7 and a URL-encoded displayName that becomes the title
        // "Park news".
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class,
                NewsStandIn.route("zl://park-service/news-feed?categoryId=7&displayName=Park%20news")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_news);
        // The ListView's adapter also counts footer views, so the wait compares with five rows
        // plus the footers.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 5 + list.getFooterViewsCount());
        PlatformServer.Call call = PlatformServer.lastCall("/ui/news/listNewsByScene");
        assertEquals("7", call.fields.get("categoryId"));
        // sceneToken comes from the scene NewsStandIn.start installed.
        assertEquals("scene-3001", call.fields.get("sceneToken"));
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "Park spring fair"));
        assertNotNull(findText(root, "The spring fair opens on Saturday."));
        assertEquals("Park news", activity.getSupportActionBar().getTitle().toString());

        // Position 1 is the second row; with no header views it is the stub's second news item,
        // whose token is news-5002.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("news-5002", detail.getStringExtra("newsToken"));
    }

    @Test
    public void theNewsFlashListsItsCategory() {
        NewsStandIn.start();
        // The intent the newsflash route starts names NewsFlashListActivity, and the test builds
        // that screen from the same intent, so its extras come from the route.
        Intent intent = NewsStandIn.route("zl://park-service/newsflash?categoryId=8");
        assertEquals(NewsFlashListActivity.class.getName(), intent.getComponent().getClassName());
        NewsFlashListActivity activity = Robolectric.buildActivity(NewsFlashListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_news);
        // As above, footers are added to the expected count of five.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 5 + list.getFooterViewsCount());
        assertEquals("8", PlatformServer.lastCall("/ui/news/listNewsByScene").fields.get("categoryId"));
    }
}
