/*
 * Covers two bulletin screens hosted in FragmentLaunch: the organization's bulletin list opened by
 * route, and the visible-scope chooser built from
 * PostVisibleScopeChoosenForBulletinFragment.buildIntent. Each test waits for text to appear and
 * then reads the fields of the last call to a request path. The chooser test also clicks a row and
 * reads the result the activity set. listOf climbs from a found text view to its enclosing
 * ListView so that row can be clicked.
 */
package com.taltevo.android.vendor.modual.bulletinmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.PostVisibleScopeChoosenForBulletinFragment;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BulletinManageTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheBulletinsOfTheOrganization() {
        NewsStandIn.start();
        Intent intent = NewsStandIn.route("zl://bulletin/own-by-org?displayName=Bulletins");
        // The route has to resolve to FragmentLaunch, carrying the fragment's class name as the
        // extra that names what it hosts.
        assertEquals(BulletinManageFragment.class.getName(), intent.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        NewsStandIn.await(() -> findText(root, "Stub post") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/forum/listTopics");
        // The topic query is scoped by region type 2 and region id 3001, the same pair the chooser
        // test later gets back.
        assertEquals("2", call.fields.get("visibleRegionType"));
        assertEquals("3001", call.fields.get("visibleRegionId"));
    }

    @Test
    public void theBulletinScopeChooserOffersTheOrganizationsScopesAndReturnsTheChoice() {
        NewsStandIn.start();
        // Forum id 4002 goes in here and has to come back unchanged as KEY_FORUM_ID.
        Intent intent = PostVisibleScopeChoosenForBulletinFragment.buildIntent(RuntimeEnvironment.getApplication(), 4002L);
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        NewsStandIn.await(() -> findText(root, "My company") != null);
        // Only the organization's own scopes are offered, so a park-wide entry must be absent.
        assertNull(findText(root, "Whole park"));
        assertEquals("scene-3001", PlatformServer.lastCall("/ui/forum/getTopicSentScopes").fields.get("sceneToken"));

        ListView list = listOf(findText(root, "My company"));
        // Clicking the first row returns the choice at once: the activity sets RESULT_OK and a
        // result intent with no further input.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries scope id 8202, the forum id passed in, and region id 3001 with type
        // 2; the type is a byte extra, so it must be read with getByteExtra.
        assertEquals(8202L, result.getLongExtra(EditSubMenu.KEY_ID, 0L));
        assertEquals(4002L, result.getLongExtra(EditSubMenu.KEY_FORUM_ID, 0L));
        assertEquals(3001L, result.getLongExtra(EditSubMenu.KEY_VISIBLE_REGION_ID, 0L));
        assertEquals((byte) 2, result.getByteExtra(EditSubMenu.KEY_VISIBLE_REGION_TYPE, (byte) 0));
    }

    /**
     * Precondition: the view must sit inside a ListView, or the walk up its parents leaves the
     * view tree and fails with an exception.
     */
    private static ListView listOf(View view) {
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view;
    }
}
