/*
 * Robolectric tests of the global post search screen against the stub platform server. open() asks
 * PostSearchFragment to start its screen from a bare activity, then builds the recorded intent as
 * the FragmentLaunch host. Typing a keyword alone sends searchTopicByScene with the query and
 * searchFlag 1, and the matching post shows up. An empty keyword sends nothing.
 */
package com.taltevo.android.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostSearchFragmentTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    private static Activity open() {
        ForumStandIn.start();
        // The global action type uses 0 as the id; the started intent is read back from the
        // application shadow.
        PostSearchFragment.actionActivity(Robolectric.buildActivity(Activity.class).create().get(), PostSearchFragment.ACTION_TYPE_GLOBAL, 0L);
        return Robolectric.buildActivity(com.taltevo.android.base.FragmentLaunch.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void findsPostsByKeyword() {
        Activity activity = open();
        View root = activity.getWindow().getDecorView();
        ((EditText) activity.findViewById(R.id.txt_search)).setText("keys");
        ForumStandIn.await(() -> findText(root, "Lost keys") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/forum/searchTopicByScene");
        assertEquals("keys", call.fields.get("queryString"));
        assertEquals("1", call.fields.get("searchFlag"));
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.txt_search)).setText("");
        // Checked at once, with no looper run, so this shows only that clearing the text sends
        // nothing right away.
        assertNull(PlatformServer.lastCall("/ui/forum/searchTopicByScene"));
    }
}
