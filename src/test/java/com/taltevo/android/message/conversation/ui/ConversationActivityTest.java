/*
 * Drives the conversation screen under Robolectric against the stub platform. It opens the
 * one-to-one session with user 10002, waits for a received message to appear in the list, and
 * sends text, image, audio and link messages. Each send is checked through the /user/sendMessage
 * call that PlatformServer recorded and through the stored message's state. The helpers build the
 * launch intent through the app's own conversation method, read the session out of the intent's
 * JSON config, and flatten list rows into their texts. receive and rows are package-visible and
 * reused by ConversationRulesTest.
 */
package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.MessageStandIn;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.LocalLinkMessage;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** The conversation screen that the route conversation/open starts for a user. */
    private Intent openUser(long id) {
        // Type 5 and the id are the extras the route puts. conversation starts the screen from the
        // application, and the recorded intent is taken off the queue and checked to name
        // ConversationActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        bundle.putLong("id", id);
        ConversationActivity.conversation(app, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String session(Intent intent) {
        // The config extra is JSON, and its message session yields the identifier, for example
        // U:10001-U:10002 when user 10002 is opened by the signed-in 10001.
        return ConversationConfig.fromJson(intent.getStringExtra(ConversationActivity.KEY_CONFIG)).messageSession.getSessionIdentifier();
    }

    /**
     * Builds a text message from 10002 to 10001 with no meta and store sequence 1, and hands it
     * directly to the user message app's onMessage.
     */
    static void receive(String text) {
        MessageDTO dto = new MessageDTO();
        dto.setAppId(1L);
        dto.setMetaAppId(0L);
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
        // Each row is built with no recycled view, so every position is inflated anew, including
        // rows that would be off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Walks the view tree depth first and keeps the text of every TextView, which includes
     * EditText and Button since they extend it. Other leaf views add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first /user/sendMessage call in PlatformServer's recorded list that has this
     * body type, or null if there is none.
     */
    private static PlatformServer.Call sent(String bodyType) {
        for (PlatformServer.Call call : PlatformServer.calls()) {
            if (call.path.equals("/user/sendMessage") && bodyType.equals(call.fields.get("bodyType"))) {
                return call;
            }
        }
        return null;
    }

    /**
     * Writes an 8 by 8 JPEG into the app's cache directory. The audio test reuses it under an .m4a
     * name, so that file also holds JPEG bytes.
     */
    private File file(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void showsTheSessionsMessagesAndSendsText() {
        // The message is stored before the screen exists, so it reaches the list only through the
        // screen's own load.
        receive("Hi there");
        Intent intent = openUser(10002);
        assertEquals(SESSION, session(intent));
        // setup takes the activity through create, start and resume, so the list is attached
        // before the wait.
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_conversation);
        // Rows fill in only after looper work runs, so this waits instead of asserting once.
        MessageStandIn.await(() -> rows(list).contains("Hi there"));

        ((EditText) activity.findViewById(R.id.et_content)).setText("Hello back");
        activity.findViewById(R.id.btn_send).performClick();
        // The sent message is the second stored row, index 1, after the received one. The wait
        // needs both the recorded call and that row reaching state 3.
        MessageStandIn.await(() -> sent("TEXT") != null && MessageStandIn.messages(app, SESSION).get(1).state == 3);
        PlatformServer.Call call = sent("TEXT");
        assertEquals("Hello back", call.fields.get("body"));
        assertEquals("10001", call.fields.get("senderUid"));
        // Whichever of the first two channel tokens equals 10002 is compared, so the check passes
        // with the receiver's channel in either position.
        assertEquals("10002", "10002".equals(call.fields.get("channels[0].channelToken"))
                ? call.fields.get("channels[0].channelToken") : call.fields.get("channels[1].channelToken"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        MessageStandIn.await(() -> rows(list).contains("Hello back"));
    }

    /** A picture from the album, decoded as on a phone (native graphics), is uploaded and sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsAnImagePickedFromTheAlbum() throws IOException {
        // No message is received in this test, so anything sent becomes stored row 0.
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                openUser(10002)).setup().get();

        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file("picture.jpg").getAbsolutePath()));
        // The more button shows the panel that holds the album button, and the looper gets a
        // second to finish showing it before the album click.
        activity.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_album).performClick();
        // The album button starts ImageChooserActivity for a result. The test answers that request
        // itself with one image under the files extra.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", images));
        MessageStandIn.await(() -> sent("IMAGE") != null);
        // The image body is JSON holding the file's URL on the local file server and the picture's
        // width, 8.
        assertTrue(sent("IMAGE").fields.get("body").contains("http://127.0.0.1:8060/files/"));
        assertTrue(sent("IMAGE").fields.get("body").contains("\"width\":8"));
        MessageStandIn.await(() -> MessageStandIn.messages(app, SESSION).get(0).state == 3);
    }

    @Test
    public void sendsAudioAndLinkMessages() throws IOException {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                openUser(10002)).setup().get();

        ConversationInputView input = (ConversationInputView) activity.findViewById(R.id.conversation_input_view);
        // sendRecord takes the file path and a duration of 3, which the audio body carries as the
        // string "3".
        input.sendRecord(file("voice.m4a").getAbsolutePath(), 3);
        MessageStandIn.await(() -> sent("AUDIO") != null);
        assertTrue(sent("AUDIO").fields.get("body").contains("\"duration\":\"3\""));

        // The link is sent from code rather than from the UI. A Conversation is built on the
        // running activity with the config from its intent, and execute sends it.
        ConversationConfig config = ConversationConfig.fromJson(activity.getIntent().getStringExtra(ConversationActivity.KEY_CONFIG));
        new LocalLinkMessage(new Conversation(activity, config), config.messageSession)
                .setLink("Stub news", null, "Read on", "zl://post/d?postId=1").execute();
        MessageStandIn.await(() -> sent("LINK") != null);
        assertTrue(sent("LINK").fields.get("body").contains("\"title\":\"Stub news\""));

        // Audio and link are the only stored rows, in that order, and both must reach state 3.
        MessageStandIn.await(() -> {
            List<ConversationMessage> messages = MessageStandIn.messages(app, SESSION);
            return messages.size() == 2 && messages.get(0).state == 3 && messages.get(1).state == 3;
        });
    }
}
