package com.taltevo.android.message;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.PushServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * For the message tests: starts the stand-ins, signs the stand-in's user (10001) in as the sign-in
 * screen does, waits while running the main looper (its clock moving on), and reads stored messages.
 */
public final class MessageStandIn {
    private MessageStandIn() {
    }

    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        PushServer.clearFrames();
    }

    /**
     * Signs in with /user/logon; the request then connects the push client. The user's stored
     * messages and sessions are cleared (the cache database outlives a test).
     */
    public static void signIn(Context context) {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000000");
        cmd.setRegionCode(86);
        cmd.setPassword("secret");
        cmd.setNamespaceId(1);
        RestRequestManager.addRequest(new LogonRequest(context, cmd).call(), MessageStandIn.class);
        // the volley token is written last, after the session manager got the uid
        await(() -> LocalPreferences.isLoggedIn(context) && !Preferences.getToken(context).isEmpty());
        for (Uri table : new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.SESSION_STORE, CacheProvider.CacheUri.ASSIST_INFO, CacheProvider.CacheUri.BASE_MESSAGE}) {
            context.getContentResolver().delete(table, null, null);
        }
    }

    /**
     * Closes the push connection of the test's app.
     */
    public static void stop() {
        if (TaltevoApp.getClientController() != null) {
            TaltevoApp.getClientController().disconnect(true);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for half a second, so that answers under way arrive.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * The last frame of the name the push stand-in received, or null.
     */
    public static PushServer.Frame frame(String name) {
        PushServer.Frame found = null;
        for (PushServer.Frame frame : PushServer.frames()) {
            if (frame.name.equals(name)) {
                found = frame;
            }
        }
        return found;
    }

    /**
     * The stored messages of the session, oldest first.
     */
    public static List<ConversationMessage> messages(Context context, String sessionIdentifier) {
        List<ConversationMessage> messages = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.PROJECTION, ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=?",
                new String[]{sessionIdentifier}, ConversationMessageBuilder.KEY_ID);
        while (cursor.moveToNext()) {
            messages.add(ConversationMessageBuilder.build(cursor));
        }
        cursor.close();
        return messages;
    }
}
