/*
 * Drives the service alliance screens under Robolectric against the platform server that
 * StubServers starts. Each screen test opens a yellow-page/main link through
 * YellowPageStandIn.route, whose displayType decides the screen: list builds
 * ServiceAllianceCateActivity, while tab, icontab, typelist and grid build FragmentLaunch. Each
 * then waits with await until the server's answer is drawn, and checks the views and the fields of
 * the requests that PlatformServer recorded. Taps follow the chain of screens: list row to detail,
 * apply to the success screen, comment link to CommentActivity, and typelist row to a category
 * fragment.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static com.taltevo.android.vendor.modual.servicealliance.YellowPageStandIn.await;
import static com.taltevo.android.vendor.modual.servicealliance.YellowPageStandIn.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YellowPageTest {

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Test
    public void listOpensAnEnterpriseAndFilesItsRequest() {
        // route declares type and parentId as long extras, so the 5 and 1 of this link reach the
        // list request as "5" and "1", checked below. The %20 in displayName is an encoded space.
        ServiceAllianceCateActivity activity = Robolectric.buildActivity(ServiceAllianceCateActivity.class,
                route("zl://yellow-page/main?displayType=list&type=5&parentId=1&displayName=Park%20Services")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Fields are read only once the first enterprise's name is drawn, because the list request
        // has been answered by then. Reading them earlier could find no call and fail with a
        // NullPointerException.
        await(() -> findText(root, "Clear Tax Advisers") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/yellowPage/ListServiceAllianceEnterprise");
        assertEquals("1", call.fields.get("parentId"));
        assertEquals("5", call.fields.get("type"));
        // The link carries no ownerId, so a value of "2001" here shows that the screen supplies
        // the owner itself.
        assertEquals("2001", call.fields.get("ownerId"));
        assertEquals("1", PlatformServer.lastCall("/yellowPage/getServiceAllianceDisplayMode").fields.get("parentId"));

        // tapRow sends a down and up pair at the centre of child 0, so the list's own touch
        // handling picks the row, as it would for a finger.
        YellowPageStandIn.tapRow((RecyclerView) root.findViewById(R.id.recycler_view), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail opens as a FragmentLaunch host that names ServiceAllianceDetailFragment in an
        // extra, so the next line builds FragmentLaunch from this same intent.
        assertEquals(ServiceAllianceDetailFragment.class.getName(), detail.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, detail).setup().get();
        View view = page.getWindow().getDecorView();
        // Treats layout_apply turning VISIBLE as the sign that the detail has loaded. The
        // description text and the template request are checked only after this point.
        await(() -> view.findViewById(R.id.layout_apply).getVisibility() == View.VISIBLE);
        assertNotNull(findText(view, "Contracts and company law."));
        assertEquals("ServiceAlliance", PlatformServer.lastCall("/user/getCustomRequestTemplate").fields.get("templateType"));

        ((EditText) view.findViewById(R.id.et_name)).setText("Stub User");
        ((EditText) view.findViewById(R.id.et_phone)).setText("13800000000");
        // The wait uses peekNextStartedActivity, which leaves the started intent in place. That
        // lets getNextStartedActivity below still return the success screen. The success screen
        // being started is taken as the sign that addCustomRequest has been sent.
        view.findViewById(R.id.btn_apply).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        PlatformServer.Call apply = PlatformServer.lastCall("/user/addCustomRequest");
        // 101 and 11 are the ids of the enterprise and category opened from the list. requestJson
        // holds the form as one string, so the test only checks that the typed phone number is in
        // it.
        assertEquals("101", apply.fields.get("serviceAllianceId"));
        assertEquals("11", apply.fields.get("categoryId"));
        assertEquals("5", apply.fields.get("type"));
        assertTrue(apply.fields.get("requestJson").contains("13800000000"));
        assertEquals(ServiceAllianceApplySuccessActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        view.findViewById(R.id.tv_comment).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The token "sa-101" joins sa- to the serviceAllianceId 101 that the apply request sent.
        assertEquals("sa-101", comments.getStringExtra("comment_token"));
    }

    @Test
    public void tappingTheListsFooterOpensNothing() {
        ServiceAllianceCateActivity activity = Robolectric.buildActivity(ServiceAllianceCateActivity.class,
                route("zl://yellow-page/main?displayType=list&type=5&parentId=1&displayName=Park%20Services")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for the end-of-list footer text means loading has finished. At that point the
        // recycler holds 3 children, and the last of them, position 2, is the footer that gets
        // tapped.
        await(() -> findText(root, activity.getString(R.string.loading_footer_the_end)) != null);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());

        YellowPageStandIn.tapRow(list, 2);
        // No started activity means the footer tap opened nothing. The first enterprise's name
        // still being found shows the list was left as it was.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(findText(root, "Clear Tax Advisers"));
    }

    @Test
    public void commentsAreListedAndAdded() {
        // Called here because this test builds CommentActivity directly and does not go through
        // route, which is where the other tests get this call.
        NewsStandIn.start();
        // The token is the same "sa-101" that the detail screen passed in the first test. It is
        // sent to the server as ownerToken, both when listing and when adding.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("comment_count", 2).putExtra("comment_token", "sa-101")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Nice place!") != null);
        assertEquals("sa-101", PlatformServer.lastCall("/comment/listComments").fields.get("ownerToken"));

        ((EditText) root.findViewById(R.id.et_content)).setText("Good service");
        root.findViewById(R.id.btn_send).performClick();
        // The send goes out asynchronously, so the test polls until addComment is recorded before
        // reading its fields.
        await(() -> PlatformServer.lastCall("/comment/addComment") != null);
        PlatformServer.Call add = PlatformServer.lastCall("/comment/addComment");
        assertEquals("sa-101", add.fields.get("ownerToken"));
        assertEquals("Good service", add.fields.get("content"));
    }

    @Test
    public void tabsShowEachCategorysEnterprises() {
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                route("zl://yellow-page/main?displayType=tab&type=5&parentId=1")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Bright Law Office") != null);
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        // Two categories come back, and the first tab shows "Legal". Category 11 is the one whose
        // enterprises are requested, so the first tab is loaded.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Legal", tabs.getTabAt(0).getText().toString());
        assertEquals("1", PlatformServer.lastCall("/yellowPage/listServiceAllianceCategories").fields.get("parentId"));
        assertEquals("11", PlatformServer.lastCall("/yellowPage/ListServiceAllianceEnterprise").fields.get("categoryId"));
    }

    @Test
    public void iconTabsShowTheCategoriesNames() {
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                route("zl://yellow-page/main?displayType=icontab&type=5&parentId=1")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Tax") != null);
        assertNotNull(findText(root, "Legal"));
    }

    @Test
    public void typeListOpensACategoryInItsDisplayMode() {
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                route("zl://yellow-page/main?displayType=typelist&type=5&parentId=1")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Tax") != null);
        ListView list = (ListView) root.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceAllianceCategoryFragment.class.getName(), category.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // The defaults of 0 for the long extra and the byte extra make a missing extra fail these
        // checks instead of passing.
        assertEquals(12L, category.getLongExtra(ServiceAllianceCategoryFragment.KEY_CATEGORY_ID, 0));
        assertEquals((byte) 3, category.getByteExtra(ServiceAllianceCategoryFragment.KEY_DISPLAY_MODE, (byte) 0));
    }

    @Test
    public void gridShowsTheAllianceAndItsCategories() {
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                route("zl://yellow-page/main?displayType=grid&type=5&parentId=1")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, "Legal") != null);
        assertNotNull(findText(root, "Services for the companies of the park."));
        // The grid view requests the alliance itself with the type from the link, and shows its
        // description above the categories.
        assertEquals("5", PlatformServer.lastCall("/yellowPage/getServiceAlliance").fields.get("type"));
    }
}
