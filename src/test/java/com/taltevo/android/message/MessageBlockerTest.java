/*
 * Feeds hand-built MessageDTOs straight into the user message app's onMessage and checks what each
 * one does: join notices start data syncs, group membership notices toggle an open group
 * conversation's input, and include or exclude meta decides whether user 10001 gets the message at
 * all. Each test starts from a signed-in app whose started-service queue has been drained, so
 * syncs() reports only the services that that test's messages start. Stored messages are read back
 * by session identifier through MessageStandIn.
 */
package com.taltevo.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageBlockerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageStandIn.start();
        MessageStandIn.signIn(app);
        // getNextStartedService removes each intent it returns, so the empty loop body is enough
        // to drain the queue.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget the services that signing in started
        }
    }

    @After
    public void tearDown() {
        MessageStandIn.stop();
    }

    /**
     * Builds a text message from user 10002 on a single channel. The meta varargs are read as key,
     * value pairs, so they must come in an even count;
     * ("metaAppId","9","meta-object-type","family.agreeToJoin") gives a two-entry map.
     */
    private static MessageDTO message(String channelType, String token, String... meta) {
        MessageDTO dto = new MessageDTO();
        dto.setAppId(1L);
        dto.setMetaAppId(0L);
        dto.setSenderUid(10002L);
        dto.setChannels(Collections.singletonList(new MessageChannel(channelType, token)));
        dto.setBodyType("TEXT");
        dto.setBody("meta message");
        dto.setCreateTime(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < meta.length; i += 2) {
            map.put(meta[i], meta[i + 1]);
        }
        dto.setMeta(map);
        return dto;
    }

    /**
     * Hands the message directly to the user message app held by TaltevoApp, as a one-element
     * batch.
     */
    private static void receive(MessageDTO dto) {
        TaltevoApp.getUserMessageApp().onMessage(Collections.singletonList(dto));
    }

    /** The types of the data syncs started since the last call. */
    private List<Integer> syncs() {
        List<Integer> types = new ArrayList<>();
        // Each call removes the intent it returns, so the loop leaves the queue empty for the next
        // call. Services started without a key_type extra are skipped rather than reported as 0.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.hasExtra("key_type")) {
                types.add(intent.getIntExtra("key_type", 0));
            }
        }
        return types;
    }

    @Test
    public void joinMessagesStartTheirSyncs() {
        // The family and the enterprise join notices both start the same two syncs, 3 then 4, in
        // that order, and neither is stored in the 10001 to 10002 session.
        receive(message("user", "10001", "metaAppId", "9", "meta-object-type", "family.agreeToJoin"));
        assertEquals(List.of(3, 4), syncs());
        receive(message("user", "10001", "metaAppId", "31", "meta-object-type", "enterprise.agreeToJoin"));
        assertEquals(List.of(3, 4), syncs());
        assertTrue(MessageStandIn.messages(app, "U:10001-U:10002").isEmpty());

        // this one goes on to the conversation after its sync
        receive(message("user", "10001", "metaAppId", "31", "meta-object-type", "enterprise.listEnterpriseByPhone"));
        // Another meta object type under the same metaAppId 31 starts only sync 2, and its message
        // is then stored, which gives exactly one row.
        assertEquals(List.of(2), syncs());
        assertEquals(1, MessageStandIn.messages(app, "U:10001-U:10002").size());
    }

    @Test
    public void groupMemberDeleteAndInviteSwitchTheGroupConversationsInput() {
        // Launches group 20001's conversation through the app's own method, then builds the
        // activity from the recorded intent, so the screen is resumed before any notice arrives.
        ConversationActivity.actionConversation(app, ConversationActivity.TYPE_GROUP, 20001);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View input = activity.findViewById(R.id.conversation_input_view);
        View hint = activity.findViewById(R.id.tv_console_hint);

        // This delete notice is for group 20002, not the group that is open, so the input stays
        // visible.
        receive(message("group", "20002", "metaAppId", "12", "meta-object-type", "group.member.delete"));
        assertEquals(View.VISIBLE, input.getVisibility());
        // The same notice for 20001 hides the input and shows the console hint in its place.
        receive(message("group", "20001", "metaAppId", "12", "meta-object-type", "group.member.delete"));
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // An invite notice reverses that, and none of the three notices is stored in G:20001.
        receive(message("group", "20001", "metaAppId", "12", "meta-object-type", "group.inviteToJoin.free"));
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(MessageStandIn.messages(app, "G:20001").isEmpty());
    }

    @Test
    public void messagesForOtherUsersAreDropped() {
        // The first message's include list leaves out 10001 and the second's exclude list names
        // 10001, so neither is stored.
        receive(message("user", "10001", "include", "[10003]"));
        receive(message("user", "10001", "exclude", "[10001]"));
        assertTrue(MessageStandIn.messages(app, "U:10001-U:10002").isEmpty());
        // Naming 10001 among other ids is enough, so exactly one message ends up stored.
        receive(message("user", "10001", "include", "[10001,10003]"));
        assertEquals(1, MessageStandIn.messages(app, "U:10001-U:10002").size());
    }
}
