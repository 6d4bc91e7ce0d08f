/*
 * Checks conversation rules against the stub platform. Reading a session marks new messages read,
 * posts no notification for them and clears the unread count on pause. A refused send stays failed
 * and can be resent from its row's icon after a confirmation dialog. A notification reopens its
 * session, finishing that screen starts the launch activity, and an unknown conversation kind
 * starts nothing. The stubs.data system property points the stub servers at a folder of canned
 * answers, and tearDown clears it so it cannot reach later tests.
 */
package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.message.MessageStandIn;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.stubs.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConversationRulesTest {
    private static final String SESSION = "U:10001-U:10002";
    private Application app;
    /**
     * Folder holding the canned refusal. Only the resend test sets it.
     */
    private File failingData;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageStandIn.start();
        MessageStandIn.signIn(app);
    }

    @After
    public void tearDown() {
        // Cleared before the connection closes, so a test that fails midway still leaves no
        // refusing answers behind.
        System.clearProperty("stubs.data");
        MessageStandIn.stop();
    }

    private ActivityController<ConversationActivity> open() {
        // Opens user 10002's conversation and returns the controller, so a test can pause the
        // resumed screen later.
        ConversationActivity.actionConversation(app, ConversationActivity.TYPE_USER, 10002);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Returns the notification posted under id 1, the id message notifications use in these tests,
     * or null when none is posted.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void readingASessionClearsItsUnreadCountAndItsNewMessagesRaiseNoNotification() {
        // Received before the screen opens, the message counts as one unread. Notifications are
        // cancelled so the later null check sees only what arrives while the screen is being read.
        ConversationActivityTest.receive("Unread");
        assertEquals(1, ConversationUtils.getMessageSnapshots(app, SESSION).unreadCount);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        ActivityController<ConversationActivity> controller = open();
        // The second message arrives while the screen is resumed, so it is stored as row 1 already
        // marked read, and no notification is posted.
        ConversationActivityTest.receive("While reading");
        assertTrue(MessageStandIn.messages(app, SESSION).get(1).isRead);
        assertNull(notification());

        // Pausing updates the snapshot, setting unread back to 0 and content to the latest
        // message.
        controller.pause();
        assertEquals(0, ConversationUtils.getMessageSnapshots(app, SESSION).unreadCount);
        assertEquals("While reading", ConversationUtils.getMessageSnapshots(app, SESSION).content);
    }

    @Test
    public void aFailedSendCanBeSentAgainFromItsResendIcon() throws Exception {
        // the stand-in refuses messages for now
        failingData = Files.createTempDirectory("stub-data").toFile();
        // The answer file sits at user/sendMessage.json, matching the /user/sendMessage path, and
        // holds errorCode 500 with a null response.
        new File(failingData, "user").mkdirs();
        Files.write(new File(failingData, "user/sendMessage.json").toPath(),
                "{\"version\":\"1.0\",\"errorScope\":\"default\",\"errorCode\":500,\"errorDescription\":\"refused\",\"response\":null}"
                        .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", failingData.getAbsolutePath());

        ConversationActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("Try again");
        activity.findViewById(R.id.btn_send).performClick();
        // The refused text is the only stored row, and the wait is for it to reach state 2.
        MessageStandIn.await(() -> MessageStandIn.messages(app, SESSION).get(0).state == 2);

        // the list shows the failure once its reload reaches the main thread
        ListView list = (ListView) activity.findViewById(R.id.list_conversation);
        // The one-element array lets the lambda hand the found icon out, since a lambda can only
        // capture effectively final locals.
        View[] resendIcon = new View[1];
        MessageStandIn.await(() -> {
            // The last row is rebuilt on each try until its status icon shows.
            View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            resendIcon[0] = row.findViewById(R.id.message_item_user_sendstatus);
            return resendIcon[0].getVisibility() == View.VISIBLE;
        });
        View resend = resendIcon[0];

        // Removing the property lets the resend succeed, and clearing the calls leaves lastCall
        // with only the resend.
        System.clearProperty("stubs.data");
        PlatformServer.clearCalls();
        resend.performClick();
        // The icon asks for confirmation in an AlertDialog, and its positive button resends the
        // message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The existing row 0 itself reaches state 3, and the body sent again is the original text.
        MessageStandIn.await(() -> MessageStandIn.messages(app, SESSION).get(0).state == 3);
        assertEquals("Try again", PlatformServer.lastCall("/user/sendMessage").fields.get("body"));
    }

    @Test
    public void theNotificationOpensItsSessionAndLeavingItGoesToTheMainScreen() {
        ConversationActivityTest.receive("From the notification");
        // The notification's pending intent carries the session id, and the screen is then built
        // from that intent alone.
        Intent intent = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(SESSION, intent.getStringExtra(ConversationActivity.KEY_SESSION_ID));

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_conversation);
        MessageStandIn.await(() -> ConversationActivityTest.rows(list).contains("From the notification"));

        // Finishing a screen opened this way starts the package's launch activity.
        activity.finish();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), main.getComponent());
    }

    @Test
    public void anUnknownKindOfConversationOpensNothing() {
        // Kind 3 opens nothing, and neither does actionActivity with these arguments.
        ConversationActivity.actionConversation(app, 3, 10002);
        assertNull(shadowOf(app).getNextStartedActivity());
        ConversationActivity.actionActivity(app, "user", 10001L, "user", 10001L, 10001L);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
