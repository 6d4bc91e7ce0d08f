package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.MessageStandIn;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.LocalLinkMessage;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
import com.taltevo.android.router.Router;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private static final String SESSION = "U:10001-U:10002";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageStandIn.start();
        MessageStandIn.signIn(app);
    }

    @After
    public void tearDown() {
        MessageStandIn.stop();
    }

    /** The conversation screen that the route opens. */
    private Intent route(String url) {
        assertTrue(Router.open(app, url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String session(Intent intent) {
        return ConversationConfig.fromJson(intent.getStringExtra(ConversationActivity.KEY_CONFIG)).messageSession.getSessionIdentifier();
    }

    static void receive(String text) {
        MessageDTO dto = new MessageDTO();
        dto.setAppId(1L);
        dto.setSenderUid(10002L);
        dto.setChannels(Collections.singletonList(new MessageChannel("user", "10001")));
        dto.setBodyType("TEXT");
        dto.setBody(text);
        dto.setCreateTime(System.currentTimeMillis());
        dto.setStoreSequence(1L);
        TaltevoApp.getUserMessageApp().onMessage(Collections.singletonList(dto));
    }

    /** The texts the list's rows show. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static PlatformServer.Call sent(String bodyType) {
        for (PlatformServer.Call call : PlatformServer.calls()) {
            if (call.path.equals("/user/sendMessage") && bodyType.equals(call.fields.get("bodyType"))) {
                return call;
            }
        }
        return null;
    }

    private File file(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theRoutesOpenTheSessionsTheyName() {
        assertEquals(SESSION, session(route("zl://conversation/open?type=5&id=10002")));
        assertEquals("G:20001", session(route("zl://message/open-session?dstChannel=group&dstChannelId=20001&senderUid=10002")));
        assertEquals(SESSION, session(route("zl://message/send?dstChannel=user&dstChannelId=10002")));

        FamilyDTO family = new FamilyDTO();
        family.setId(30001L);
        family.setName("Stub Family");
        family.setMembershipStatus(GroupMemberStatus.ACTIVE.getCode());
        EntityCache.update(app, Entity.toEntity(family));
        assertEquals("G:30001", session(route("zl://family/d?familyId=30001")));
    }

    @Test
    public void showsTheSessionsMessagesAndSendsText() {
        receive("Hi there");
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                route("zl://conversation/open?type=5&id=10002")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_conversation);
        MessageStandIn.await(() -> rows(list).contains("Hi there"));

        ((EditText) activity.findViewById(R.id.et_content)).setText("Hello back");
        activity.findViewById(R.id.btn_send).performClick();
        MessageStandIn.await(() -> sent("TEXT") != null && MessageStandIn.messages(app, SESSION).get(1).state == 3);
        PlatformServer.Call call = sent("TEXT");
        assertEquals("Hello back", call.fields.get("body"));
        assertEquals("10001", call.fields.get("senderUid"));
        assertEquals("10002", call.fields.get("channels[1].channelToken"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        MessageStandIn.await(() -> rows(list).contains("Hello back"));
    }

    @Test
    public void sendsImageAudioAndLinkMessages() throws IOException {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                route("zl://conversation/open?type=5&id=10002")).setup().get();

        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file("picture.jpg").getAbsolutePath()));
        shadowOf(activity).receiveResult(new Intent(activity, com.taltevo.android.gallery.ImageChooserActivity.class),
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", images));
        MessageStandIn.await(() -> sent("IMAGE") != null);
        assertTrue(sent("IMAGE").fields.get("body").contains("http://127.0.0.1:8060/files/"));

        ConversationInputView input = (ConversationInputView) activity.findViewById(R.id.conversation_input_view);
        input.sendRecord(file("voice.m4a").getAbsolutePath(), 3);
        MessageStandIn.await(() -> sent("AUDIO") != null);
        assertTrue(sent("AUDIO").fields.get("body").contains("\"duration\":\"3\""));

        ConversationConfig config = ConversationConfig.fromJson(activity.getIntent().getStringExtra(ConversationActivity.KEY_CONFIG));
        new LocalLinkMessage(new Conversation(activity, config), config.messageSession)
                .setLink("Stub news", null, "Read on", "zl://post/d?postId=1").execute();
        MessageStandIn.await(() -> sent("LINK") != null);
        assertTrue(sent("LINK").fields.get("body").contains("\"title\":\"Stub news\""));

        MessageStandIn.await(() -> {
            List<ConversationMessage> messages = MessageStandIn.messages(app, SESSION);
            return messages.size() == 3 && messages.get(0).state == 3 && messages.get(1).state == 3 && messages.get(2).state == 3;
        });
    }
}
