/*
 * Exercises the push path against the stub platform and push servers. Signing in connects and
 * registers the push client, and a message notice makes the app fetch from
 * /user/fetchPastToRecentMessages, store the message, update the session snapshot and post a
 * notification. The second test checks that a later fetch starts from the last stored message and
 * that nothing is stored twice. The last test pins the notification tone's raw resource id to a
 * fixed literal.
 */
package com.taltevo.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static final String SESSION = "U:10001-U:10002";

    @Before
    public void setUp() {
        MessageStandIn.start();
    }

    @After
    public void tearDown() {
        MessageStandIn.stop();
    }

    @Test
    public void signedInConnectionRegistersAndANoticeFetchesStoresAndNotifies() {
        Context context = RuntimeEnvironment.getApplication();
        MessageStandIn.signIn(context);

        // registered with the sign-in token, then the system handler asks for the app ids
        MessageStandIn.await(() -> MessageStandIn.frame("AppIdStatusCommand") != null);
        assertTrue(MessageStandIn.frame("RegisterConnectionRequestPdu").payload.contains("stub-token-10001"));
        // Spaces are stripped first, so the check holds whatever spacing the payload's JSON uses.
        assertTrue(MessageStandIn.frame("AppIdStatusCommand").payload.replace(" ", "").contains("[1,0,2]"));

        // The notice must report 1. The wait then runs the looper until the session has a
        // snapshot, which exists only once the fetched message has been handled.
        assertEquals(1, PushServer.sendMessageNotice());
        MessageStandIn.await(() -> ConversationUtils.getMessageSnapshots(context, SESSION) != null);

        // The first fetch is for appId 1 with anchor 0, since nothing was stored before it.
        PlatformServer.Call fetch = PlatformServer.lastCall("/user/fetchPastToRecentMessages");
        assertEquals("1", fetch.fields.get("appId"));
        assertEquals("0", fetch.fields.get("anchor"));
        assertEquals(1, MessageStandIn.messages(context, SESSION).size());
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(context, SESSION);
        assertEquals("Hello from the stub", snapshot.content);
        assertEquals(1, snapshot.unreadCount);

        // The message's notification is posted under id 1, and its content text ends with the
        // message body.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertTrue(shadowOf(notification).getContentText().toString().endsWith("Hello from the stub"));
    }

    @Test
    public void theNextNoticeFetchesFromTheLastMessageOnAndStoresNothingTwice() {
        Context context = RuntimeEnvironment.getApplication();
        MessageStandIn.signIn(context);
        // The first notice is sent only after registration, and the wait for one stored row makes
        // the second fetch's anchor depend on that row.
        MessageStandIn.await(PushServer::isRegistered);
        PushServer.sendMessageNotice();
        MessageStandIn.await(() -> MessageStandIn.messages(context, SESSION).size() == 1);

        // With the calls cleared, lastCall can only return the second notice's fetch.
        PlatformServer.clearCalls();
        PushServer.sendMessageNotice();
        MessageStandIn.await(() -> PlatformServer.lastCall("/user/fetchPastToRecentMessages") != null);
        // One stored message moves the anchor from 0 to 1.
        assertEquals("1", PlatformServer.lastCall("/user/fetchPastToRecentMessages").fields.get("anchor"));
        // Half a second of looper time lets an answer still under way be stored before the count
        // is checked, so a duplicate row would show up as 2.
        MessageStandIn.settle();
        assertEquals(1, MessageStandIn.messages(context, SESSION).size());
    }

    @Test
    public void theMessageToneKeepsTheIdTheAppPlaysItBy() {
        Context context = RuntimeEnvironment.getApplication();
        // The literal id is checked first and then resolved back to its entry name, so renumbering
        // or renaming the tone fails here.
        assertEquals(2131230722, R.raw.message_notify);
        assertEquals("message_notify", context.getResources().getResourceEntryName(2131230722));
    }
}
