/*
 * Tests the news widget on the launchpad. It starts the FragmentLaunch host that
 * LaunchpadFragment.actionActivity asks for, and waits until a ListView backed by NewsAdapter
 * holds five items. It then checks the page size requested and the first token. Last, it taps the
 * widget's more view and checks that NewsListActivity starts. ensureRoutes runs first so the
 * routes the screen opens itself resolve.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsfeedWidgetTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void theLaunchpadListsTheNewsAndItsMoreOpensTheNewsList() {
        NewsStandIn.start();
        NewsStandIn.ensureRoutes();
        Application app = RuntimeEnvironment.getApplication();
        // actionActivity only queues a started intent on the application. The test takes that
        // intent and builds FragmentLaunch from it, with the title "服务", layout
        // ServiceMarketLayout and path /home.
        LaunchpadFragment.actionActivity(app, "服务", "ServiceMarketLayout", "/home");
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // The list only exists once the launchpad layout has loaded, so its presence is checked
        // before its count. Unlike the list screens, five is compared without adding footers.
        NewsStandIn.await(() -> newsList(activity.getWindow().getDecorView()) != null
                && newsList(activity.getWindow().getDecorView()).getAdapter().getCount() == 5);
        assertNotNull(PlatformServer.lastCall("/ui/news/listNewsByScene"));
        // The widget asks for a page of 5, matching the five items it then shows.
        assertEquals("5", PlatformServer.lastCall("/ui/news/listNewsByScene").fields.get("pageSize"));
        ListView list = newsList(activity.getWindow().getDecorView());
        assertEquals("news-5001", ((News) list.getItemAtPosition(0)).newsToken);

        // The more view is looked up under the list's parent, so it is the one belonging to this
        // news widget.
        View more = ((View) list.getParent()).findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Depth-first search returning the first ListView whose getAdapter() is itself a NewsAdapter,
     * or null when none is found.
     */
    private static ListView newsList(View root) {
        if (root instanceof ListView && ((ListView) root).getAdapter() instanceof NewsAdapter) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = newsList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
