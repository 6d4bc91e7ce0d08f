package com.taltevo.android.modual.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {

    /**
     * Opens the launchpad as the launcher/navigation route does.
     */
    private FragmentLaunch openLaunchpad() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The layout name and item location given here come back later as the name field of the
        // layout request and the itemLocation field of the items request.
        LaunchpadFragment.actionActivity(app, "服务", "ServiceMarketLayout", "/home");
        // actionActivity starts FragmentLaunch through the application. The shadow hands back that
        // intent so the launchpad can be built and set up here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    @Test
    public void showsTheLayoutWhoseBannerClickOpensItsRoute() {
        FragmentLaunch activity = openLaunchpad();
        // The pager must exist and also have an adapter. Without the adapter check, the count and
        // instantiateItem calls below would hit null once the pager appears.
        ActivityStandIn.await(() -> {
            List<ViewPager> pagers = find(activity.findViewById(android.R.id.content), ViewPager.class);
            return pagers.size() == 1 && pagers.get(0).getAdapter() != null;
        });
        // the cached layout and banners may show before they are asked for again
        ActivityStandIn.await(() -> PlatformServer.lastCall("/launchpad/getLastLaunchPadLayoutByVersionCode") != null
                && PlatformServer.lastCall("/ui/banner/getBannersByScene") != null);
        PlatformServer.Call layout = PlatformServer.lastCall("/launchpad/getLastLaunchPadLayoutByVersionCode");
        assertEquals("ServiceMarketLayout", layout.fields.get("name"));
        assertEquals("scene-3001", layout.fields.get("sceneToken"));
        assertEquals("Default", PlatformServer.lastCall("/ui/banner/getBannersByScene").fields.get("bannerGroup"));

        ViewPager pager = find(activity.findViewById(android.R.id.content), ViewPager.class).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfficialActivitesFragment.class.getName(), opened.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        assertEquals(1L, opened.getLongExtra("categoryId", 0));
    }

    @Test
    public void showsTheDisplayedItemsWhoseClickRoutesAndTheFeeds() {
        FragmentLaunch activity = openLaunchpad();
        // The condition is met only by exactly one grid under the content view that has at least
        // one child. Cell 0 is then read as the first displayed item.
        ActivityStandIn.await(() -> {
            List<GridLayout> grids = find(activity.findViewById(android.R.id.content), GridLayout.class);
            return grids.size() == 1 && grids.get(0).getChildCount() > 0;
        });
        GridLayout grid = find(activity.findViewById(android.R.id.content), GridLayout.class).get(0);
        // The app store item (14) is not on the launchpad.
        assertEquals(3, grid.getChildCount());
        assertEquals("附近活动", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
        assertEquals("/home", PlatformServer.lastCall("/ui/launchpad/getAllCategryItemsByScene").fields.get("itemLocation"));
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitiesFragment.class.getName(), opened.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // This item's route opens ActivitiesFragment in FragmentLaunch, with scope 1 as an int
        // extra.
        assertEquals(1, opened.getIntExtra("scope", 0));

        // The feeds load separately, so the condition waits until both subjects appear in the
        // ListViews. subjects walks the tree again on each round, so lists added late are still
        // seen.
        ActivityStandIn.await(() -> subjects(activity).contains("周末读书会") && subjects(activity).contains("园区咖啡"));
        // The service alliance feed shows its enterprises side by side.
        ActivityStandIn.await(() -> find(activity.findViewById(android.R.id.content), TextView.class).stream()
                .anyMatch(text -> "Bright Law Office".contentEquals(text.getText())));
        assertNotNull(PlatformServer.lastCall("/ui/activity/listActivityPromotionEntitiesByScene"));
        // Each feed asks for its own page size: 4 enterprises for the service alliance and 3
        // business promotions. The values are sent as strings.
        assertEquals("4", PlatformServer.lastCall("/yellowPage/ListServiceAllianceEnterprise").fields.get("pageSize"));
        assertEquals("3", PlatformServer.lastCall("/business/listBusinessPromotionEntities").fields.get("pageSize"));
        // feedListOf picks the list whose first row is 周末读书会. Clicking its row 0 starts
        // ActivityDetailActivity directly by class, not through FragmentLaunch.
        ListView activityFeed = feedListOf(activity, "周末读书会");
        activityFeed.performItemClick(null, 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /**
     * Collects the subject of each ModulePromotionEntityDTO row of every ListView under the
     * content view, in tree order. Rows of other types are skipped.
     */
    private static List<String> subjects(FragmentLaunch activity) {
        List<String> subjects = new ArrayList<>();
        for (ListView list : find(activity.findViewById(android.R.id.content), ListView.class)) {
            // The adapter null check sits in the loop condition, so a list without an adapter adds
            // nothing instead of failing on getCount.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof ModulePromotionEntityDTO) {
                    subjects.add(((ModulePromotionEntityDTO) item).getSubject());
                }
            }
        }
        return subjects;
    }

    /**
     * Returns the first ListView, in tree order, whose row 0 is a promotion entity with the given
     * subject. A missing feed throws an AssertionError that names the subject instead of returning
     * null.
     */
    private static ListView feedListOf(FragmentLaunch activity, String subject) {
        for (ListView list : find(activity.findViewById(android.R.id.content), ListView.class)) {
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && list.getAdapter().getItem(0) instanceof ModulePromotionEntityDTO
                    && subject.equals(((ModulePromotionEntityDTO) list.getAdapter().getItem(0)).getSubject())) {
                return list;
            }
        }
        throw new AssertionError("no feed of " + subject);
    }

    /**
     * Collects root and every descendant that is an instance of type, depth first, with each
     * parent before its children in child order. A null root gives an empty list, so a missing
     * content view yields no matches instead of an exception. isInstance also matches subclasses,
     * so a search for TextView also returns views such as Button, and a nested grid would make the
     * single-grid conditions above fail.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (root == null) {
            return found;
        }
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
