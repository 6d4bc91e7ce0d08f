/*
 * Tests the info flow fragment hosted in FragmentLaunch against stub forum servers. open builds
 * the page and waits for a known topic to show. Each test then drives a filter control and checks
 * the filterId and categoryId that the stub server received for /ui/forum/listFilterTopics. A
 * scope change goes through a chooser screen built from the started intent, and the category
 * filter goes through a popup list. TextViewRow finds the ListView row holding a given text, so
 * that row can be clicked the way the list would click it.
 */
package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltevo.android.forum.ForumStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFlowFragmentTest {

    @BeforeClass
    public static void standIn() {
        // Started once for the whole class, before each test's ForumStandIn.start.
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * The info flow as a launchpad item's page holds it (FragmentActionInfoFlow: not the main screen's tab).
     */
    private static Activity open() {
        ForumStandIn.start();
        // Names the fragment class for FragmentLaunch to host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLaunch.class)
                .putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, InfoFlowFragment.class.getName())
                .putExtra("key_index", false);
        Activity activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The page counts as loaded once the stub's topic title is shown.
        ForumStandIn.await(() -> findText(root, "Lost keys") != null);
        return activity;
    }

    @Test
    public void listsTheDefaultScopesTopicsAndChangesScope() {
        Activity activity = open();
        View root = activity.getWindow().getDecorView();
        // the cached page may show before the list is asked for again
        ForumStandIn.await(() -> PlatformServer.lastCall("/ui/forum/listFilterTopics") != null);
        assertNotNull(PlatformServer.lastCall("/ui/forum/getTopicQueryFilters").fields.get("sceneToken"));
        // The default scope sends filterId 8101.
        assertEquals("8101", PlatformServer.lastCall("/ui/forum/listFilterTopics").fields.get("filterId"));
        assertNotNull(findText(root, "Whole park"));

        // the scope header opens the scope choice, grouped in tabs
        ((View) findText(root, "Whole park").getParent()).performClick();
        // The scope choice is started as a new activity; its intent is read from the application's
        // shadow and built here.
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(FragmentLaunch.class, choose).setup().get();
        View chooserRoot = chooser.getWindow().getDecorView();
        ForumStandIn.await(() -> findText(chooserRoot, "My company") != null);
        TextViewRow row = TextViewRow.of(chooserRoot, "My company");
        // Clicks the row the way the ListView would, passing its row view and position.
        row.list.performItemClick(row.view, row.position, row.position);
        // Choosing a scope closes the chooser at once.
        assertTrue(chooser.isFinishing());

        // The list is asked for again with the chosen scope's filter id, 8102, and the header then
        // shows that scope's name.
        ForumStandIn.await(() -> "8102".equals(PlatformServer.lastCall("/ui/forum/listFilterTopics").fields.get("filterId")));
        ForumStandIn.await(() -> findText(root, "My company") != null);
    }

    @Test
    public void informationTypeFilterAsksForTheCategory() {
        Activity activity = open();
        activity.findViewById(R.id.tv_information_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView();
        // The second type, at position 1, sends categoryId 1.
        types.performItemClick(types.getChildAt(1), 1, 1);
        ForumStandIn.await(() -> "1".equals(PlatformServer.lastCall("/ui/forum/listFilterTopics").fields.get("categoryId")));
        // The filter id stays 8101, so the category narrows the current scope rather than
        // replacing it.
        assertEquals("8101", PlatformServer.lastCall("/ui/forum/listFilterTopics").fields.get("filterId"));
    }

    /**
     * The list row showing a text.
     */
    private static final class TextViewRow {
        ListView list;
        View view;
        int position;

        /**
         * Climbs from the text's view up to the direct child of the ListView, the row view that
         * performItemClick and getPositionForView expect. The text must be shown inside a ListView
         * row.
         */
        static TextViewRow of(View root, String text) {
            View view = findText(root, text);
            while (!(view.getParent() instanceof ListView)) {
                view = (View) view.getParent();
            }
            TextViewRow row = new TextViewRow();
            row.list = (ListView) view.getParent();
            row.view = view;
            row.position = row.list.getPositionForView(view);
            return row;
        }
    }
}
