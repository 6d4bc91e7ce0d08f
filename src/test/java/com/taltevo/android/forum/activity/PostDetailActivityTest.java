package com.taltevo.android.forum.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.taltevo.android.R;
import com.taltevo.android.forum.ForumStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.taltevo.android.forum.ForumStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The window is 2000dp tall, so a ListView lays out rows far down the page and findText can reach
 * them, since it only walks views that exist and are visible.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PostDetailActivityTest {

    /**
     * Starts the stub servers once for the class; ForumStandIn.start calls StubServers.start as
     * well before each test.
     */
    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * The route turns the URL into the intent the app would start, so forumId and topicId arrive
     * as typed extras; setup runs create, start and resume.
     */
    private static PostDetailActivity open() {
        ForumStandIn.start();
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class,
                ForumStandIn.route("zl://post/d?forumId=4001&topicId=5101")).setup().get();
        View root = activity.getWindow().getDecorView();
        // The post body and the poll are answered by separate requests (getTopic and
        // poll/showResult), so the wait needs both texts before any test acts.
        ForumStandIn.await(() -> findText(root, "Nice place!") != null && findText(root, "Yes") != null);
        return activity;
    }

    @Test
    public void showsThePostItsPollAndCommentsAndLikesIt() {
        PostDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Each recorded call keeps its form fields as strings, so ids are compared as text.
        assertEquals("5101", PlatformServer.lastCall("/forum/getTopic").fields.get("topicId"));
        assertEquals("4001", PlatformServer.lastCall("/forum/increasePostViewCount").fields.get("forumId"));
        assertEquals("post-5101", PlatformServer.lastCall("/comment/listComments").fields.get("ownerToken"));
        assertEquals("6001", PlatformServer.lastCall("/poll/showResult").fields.get("pollId"));
        assertNotNull(findText(root, "Stub post"));
        assertNotNull(findText(root, "Welcome to the stub park forum."));
        assertNotNull(findText(root, "评论(2)"));

        activity.findViewById(R.id.tv_like).performClick();
        // The like request is answered on the looper, so the test waits until the label text 已赞 4
        // appears before it checks the request.
        ForumStandIn.await(() -> findText(root, "已赞 4") != null);
        assertEquals("5101", PlatformServer.lastCall("/forum/likeTopic").fields.get("topicId"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_forward));
        // The forward request is sent after the menu click returns, so the test waits for it to be
        // recorded before reading its fields.
        ForumStandIn.await(() -> PlatformServer.lastCall("/forum/forwardTopic") != null);
        assertEquals("5101", PlatformServer.lastCall("/forum/forwardTopic").fields.get("topicId"));
    }

    @Test
    public void votesInThePoll() {
        PostDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ((CheckBox) findText(root, "Yes")).setChecked(true);
        root.findViewById(R.id.btn_vote).performClick();
        ForumStandIn.await(() -> findText(root, "已投票") != null);
        PlatformServer.Call vote = PlatformServer.lastCall("/poll/vote");
        assertEquals("6001", vote.fields.get("pollId"));
        // The chosen option goes out as the indexed field itemIds[0] with the value 0.
        assertEquals("0", vote.fields.get("itemIds[0]"));
        // After the vote, the result text shows the option's count of five votes.
        assertNotNull(findText(root, "Yes（5票）"));
    }

    @Test
    public void pollWithNoItemChosenIsNotSent() {
        PostDetailActivity activity = open();
        // No option is checked; the click alone must send nothing, and the check runs right away
        // without running the looper.
        activity.getWindow().getDecorView().findViewById(R.id.btn_vote).performClick();
        assertNull(PlatformServer.lastCall("/poll/vote"));
    }

    @Test
    public void addsACommentAndDeletesOwnComment() {
        PostDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Writes straight into the input view's text field and then presses send, as the user
        // does.
        activity.inputView.mEtContent.setText("Added from the app");
        root.findViewById(R.id.btn_send).performClick();
        // The count label rises from 2 to 3 only after the server answers, so the wait needs both
        // the call and the new label.
        ForumStandIn.await(() -> PlatformServer.lastCall("/comment/addComment") != null && findText(root, "评论(3)") != null);
        PlatformServer.Call add = PlatformServer.lastCall("/comment/addComment");
        assertEquals("post-5101", add.fields.get("ownerToken"));
        assertEquals("Added from the app", add.fields.get("content"));

        // the stub user's own comment: a long press offers to delete it
        View row = findText(root, "Thanks for sharing.");
        // Climbs from the comment text up to its row's root_view, because the long-press handler
        // sits on the row and not on the text.
        while (row.getId() != R.id.root_view) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press opens a dialog; its delete entry is found by the string resource text and
        // clicked.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.delete_comment)).performClick();
        ForumStandIn.await(() -> PlatformServer.lastCall("/comment/deleteComment") != null && findText(root, "Thanks for sharing.") == null);
        // 7002 is the id of the stub user's comment, the one that was removed from the screen.
        assertEquals("7002", PlatformServer.lastCall("/comment/deleteComment").fields.get("id"));
    }

    @Test
    public void blankCommentIsRefused() {
        PostDetailActivity activity = open();
        // Whitespace-only content; sendText is called directly instead of pressing the button.
        activity.inputView.mEtContent.setText("   ");
        activity.inputView.sendText();
        assertNull(PlatformServer.lastCall("/comment/addComment"));
        // The refusal shows only as a toast with comment_content_empty, and no request is made.
        assertEquals(activity.getString(R.string.comment_content_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheCreatorMayDeleteThePost() {
        PostDetailActivity activity = open();
        // the post is user 10002's, the stub user is 10001
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_delete).isVisible());
        // Makes the signed-in user the creator by changing the loaded DTO in place;
        // invalidateOptionsMenu makes the menu be prepared again so the delete item shows.
        activity.post.getPostDTO().setCreatorUid(10001L);
        activity.invalidateOptionsMenu();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once the delete is confirmed and answered, so the test waits on
        // isFinishing before it reads the call.
        ForumStandIn.await(activity::isFinishing);
        assertEquals("5101", PlatformServer.lastCall("/forum/deleteTopic").fields.get("topicId"));
    }
}
