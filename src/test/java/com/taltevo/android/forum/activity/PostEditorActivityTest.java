package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.post.PostEditorOfGeneral;
import com.taltevo.android.editor.post.PostEditorOfPoll;
import com.taltevo.android.forum.ForumStandIn;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostEditorActivityTest {

    /**
     * Starts the stub servers once for the class, before any test opens the editor.
     */
    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * The route gives the intent with the query values typed as the router's mapping declares
     * them, so the editor reads them the way a link would pass them.
     */
    private static PostEditorActivity open(String url) {
        ForumStandIn.start();
        PostEditorActivity activity = Robolectric.buildActivity(PostEditorActivity.class, ForumStandIn.route(url)).setup().get();
        // the scopes a post can go to come with the editor; the default one is the park forum 4001
        ForumStandIn.await(() -> activity.getPostEditor().getScopeId() == 4001L);
        return activity;
    }

    /**
     * Writes the content as the user does: the row opens the text screen (DefaultMultiLineInputFragment), whose
     * "done" result comes back to the row.
     */
    private static void writeContent(PostEditorActivity activity, String text) {
        // The content row is looked up by its tag name in the current editor, not by a view id.
        EditTextMultiLineInput content = (EditTextMultiLineInput) activity.getPostEditor().findEditViewByTagName("content");
        // getView returns the row's view; clicking it starts the text screen instead of editing in
        // place.
        content.getView(null, null).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into a FragmentLaunch, which hosts the text fragment named
        // in that intent.
        Activity input = Robolectric.buildActivity(FragmentLaunch.class, started).setup().get();
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        // Done both sets the result and finishes the text screen, and the test asserts both.
        assertTrue(shadowOf(input).clickMenuItem(R.id.menu_action_done));
        assertTrue(input.isFinishing());
        // Hands the text screen's result code and data to the editor as the system would; without
        // this step the content row stays empty.
        shadowOf(activity).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /**
     * Collects every EditText whose hint equals the given text, in depth-first child order, into
     * the passed list and returns that same list; a null hint never matches.
     */
    private static List<EditText> withHint(View view, String hint, List<EditText> found) {
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withHint(((ViewGroup) view).getChildAt(i), hint, found);
            }
        }
        return found;
    }

    @Test
    public void postsAGeneralPost() {
        // contentCategory=1 with no embedAppId makes the editor a PostEditorOfGeneral.
        PostEditorActivity activity = open("zl://post/new?forumId=4001&contentCategory=1");
        assertTrue(activity.getPostEditor() instanceof PostEditorOfGeneral);
        ((EditTextInput) activity.getPostEditor().findEditViewByTagName("subject")).getEditText().setText("New stub post");
        writeContent(activity, "Posted from the app");

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_action_submit));
        // The editor finishes only after newTopic is answered, so waiting on isFinishing makes the
        // call safe to read.
        ForumStandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/forum/newTopic");
        assertEquals("4001", call.fields.get("forumId"));
        assertEquals("New stub post", call.fields.get("subject"));
        assertEquals("Posted from the app", call.fields.get("content"));
        assertEquals("1", call.fields.get("contentCategory"));
        // A post with no embedded app sends embeddedAppId as 0.
        assertEquals("0", call.fields.get("embeddedAppId"));
    }

    @Test
    public void emptyPostIsRefused() {
        // Nothing is filled in: submit must send no newTopic, and the editor must stay open.
        PostEditorActivity activity = open("zl://post/new?forumId=4001");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_action_submit));
        assertNull(PlatformServer.lastCall("/forum/newTopic"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postsAPoll() {
        // embedAppId=14 makes the editor a poll editor, which is the same mapping categoryOf shows
        // below.
        PostEditorActivity activity = open("zl://post/new?forumId=4001&embedAppId=14");
        assertTrue(activity.getPostEditor() instanceof PostEditorOfPoll);
        ((EditTextInput) activity.getPostEditor().findEditViewByTagName("subject")).getEditText().setText("Summer party?");
        // The poll's option fields share a hint, so they are found by it and the first two are
        // filled.
        List<EditText> options = withHint(activity.getWindow().getDecorView(), activity.getString(R.string.editor_vote_item_hint), new ArrayList<EditText>());
        options.get(0).setText("Yes");
        options.get(1).setText("No");

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_action_submit));
        ForumStandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/forum/newTopic");
        assertEquals("14", call.fields.get("embeddedAppId"));
        assertEquals("Summer party?", call.fields.get("subject"));
        // The options travel inside embeddedJson; the test only checks that the first option's
        // subject is in it.
        assertTrue(call.fields.get("embeddedJson").contains("\"subject\":\"Yes\""));
    }

    @Test
    public void theRouteChoosesTheKindOfPost() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The extras are put as long and byte, the types the route mapping gives them: embedAppId
        // 14, 27 and 28 choose vote, organization task and used-and-rental, and visibleRegionType
        // 2 chooses bulletin. An intent with no extras gives a general post.
        assertEquals(PostCategory.VOTE, PostEditorActivity.categoryOf(new Intent().putExtra("embedAppId", 14L)));
        assertEquals(PostCategory.ORGANIZATION_TASK, PostEditorActivity.categoryOf(new Intent().putExtra("embedAppId", 27L)));
        assertEquals(PostCategory.USED_AND_RENTAL, PostEditorActivity.categoryOf(new Intent().putExtra("embedAppId", 28L)));
        assertEquals(PostCategory.BULLETIN, PostEditorActivity.categoryOf(new Intent().putExtra("visibleRegionType", (byte) 2)));
        assertEquals(PostCategory.GENERAL, PostEditorActivity.categoryOf(new Intent(context, PostEditorActivity.class)));
    }
}
