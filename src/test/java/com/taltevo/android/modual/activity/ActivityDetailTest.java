/*
 * Tests of the activity detail screen and the attachment and enrolment routes reached from it.
 * openDetail starts ActivityStandIn, stores activity 701 in ActivityCache under "listed" with the
 * user status a test chooses, and opens ActivityDetailActivity with the forum, topic and activity
 * ids as extras. The first tests wait for the post and comment requests, check their fields, and
 * press the screen's buttons in turn; the last two open the attachment and enrolment routes from a
 * Bundle and wait for their lists. activity701 and openDetail are package-visible for other tests
 * of this package.
 */
package com.taltevo.android.modual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    /**
     * Only the user status differs between callers; the forum and post ids are the ones getTopic
     * is expected to be asked for.
     */
    static ActivityDTO activity701(int status) {
        ActivityDTO dto = new ActivityDTO();
        dto.setActivityId(701L);
        dto.setForumId(4001L);
        dto.setPostId(5101L);
        dto.setSubject("周末读书会");
        dto.setStartTime("2024-05-18 14:00:00");
        dto.setLocation("Stub Park 1号楼");
        dto.setEnrollUserCount(2);
        dto.setUserActivityStatus(status);
        return dto;
    }

    /**
     * Opens the detail as the activity/d route does, the activity listed before (in the cache).
     */
    static ActivityDetailActivity openDetail(int status) {
        // ActivityStandIn.start empties the activity cache, so the cache update has to come after
        // it.
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityCache.updateAll(app, "listed", Collections.singletonList(activity701(status)));
        Intent intent = new Intent(app, ActivityDetailActivity.class)
                .putExtra("forumId", 4001L).putExtra("topicId", 5101L).putExtra("activityId", 701L);
        return Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteShowsTheActivityOfThePostWithItsComments() {
        ActivityDetailActivity activity = openDetail(1);
        TextView description = (TextView) activity.findViewById(R.id.tv_description);
        // The cached DTO has no description, so a non-empty description shows that the post from
        // getTopic has been applied; the wait also covers the comment request.
        ActivityStandIn.await(() -> description.getText().length() > 0
                && PlatformServer.lastCall("/comment/listComments") != null);
        PlatformServer.Call topic = PlatformServer.lastCall("/forum/getTopic");
        assertEquals("4001", topic.fields.get("forumId"));
        assertEquals("5101", topic.fields.get("topicId"));
        assertEquals("周末读书会", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Welcome to the stub park forum.", description.getText().toString());
        // The comment list is asked for with the owner token of post 5101, which ties the comments
        // to the post.
        assertEquals("post-5101", PlatformServer.lastCall("/comment/listComments").fields.get("ownerToken"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.comments_container) instanceof EvaluateFragment);

        activity.findViewById(R.id.btn_sign_up).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // screen started.
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityConfirmSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The buttons share one listener, which takes a click only 500 ms after the last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_attachments).performClick();
        Intent attachments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAttachmentsActivity.class.getName(), attachments.getComponent().getClassName());
        assertEquals(701L, attachments.getLongExtra("activityId", 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_enroll_count).performClick();
        Intent enrolments = shadowOf(activity).getNextStartedActivity();
        // The enrolment list opens through FragmentLaunch, so the fragment's class name is carried
        // in an extra instead of the intent's component.
        assertEquals(ActivityEnrollDetailFragment.class.getName(), enrolments.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
    }

    @Test
    public void anEvaluationIsAddedToThePostsComments() {
        ActivityDetailActivity activity = openDetail(1);
        // The comment button is pressed only once the comments fragment is attached.
        ActivityStandIn.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.comments_container) != null);
        activity.findViewById(R.id.btn_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("很棒的活动");
        // The evaluation is sent from the latest dialog's send button after its text field is
        // filled.
        input.findViewById(R.id.btn_send).performClick();
        ActivityStandIn.await(() -> PlatformServer.lastCall("/comment/addComment") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/comment/addComment");
        assertEquals("post-5101", call.fields.get("ownerToken"));
        assertEquals("很棒的活动", call.fields.get("content"));
    }

    @Test
    public void aSignedUpActivityOffersToCancelInsteadOfSigningUp() {
        // The button swap is checked right after setup, without waiting for any server answer.
        ActivityDetailActivity activity = openDetail(ActivityUtils.STATUS_SIGNED_UP);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_sign_up).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cancel_sign_up).getVisibility());
    }

    @Test
    public void theAttachmentsRouteListsTheFiles() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putLong("activityId", 701L);
        // actionActivity records the intent on the application's shadow, from which the screen is
        // then built.
        ActivityAttachmentsActivity.actionActivity(app, bundle);
        ActivityAttachmentsActivity activity = Robolectric.buildActivity(ActivityAttachmentsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_attachments);
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("701", PlatformServer.lastCall("/activity/listActivityAttachments").fields.get("activityId"));
        // An item's text joins the file name and its size with two spaces.
        assertEquals("活动议程.pdf  20 kB", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void theEnrolDetailRouteListsTheSignUps() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putLong("activityId", 701L);
        ActivityEnrollDetailFragment.actionActivity(app, bundle);
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_rosters);
        // The wait ends once both roster entries are listed; an item's text joins name, company
        // and phone with two spaces.
        ActivityStandIn.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("701", PlatformServer.lastCall("/activity/listActivityRosters").fields.get("activityId"));
        assertEquals("Stub User  Stub Company  13800000001", list.getAdapter().getItem(0).toString());
    }
}
