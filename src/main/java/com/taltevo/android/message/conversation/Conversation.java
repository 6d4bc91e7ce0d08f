package com.taltevo.android.message.conversation;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.LocalAudioMessage;
import com.taltevo.android.message.conversation.data.LocalImageMessage;
import com.taltevo.android.message.conversation.data.LocalLinkMessage;
import com.taltevo.android.message.conversation.data.LocalMessage;
import com.taltevo.android.message.conversation.data.Path;
import com.taltevo.android.message.conversation.data.PathObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of one conversation (its config's message session) as its screen uses them:
 * pages of stored messages, the names and avatars of the members, and resending or deleting a
 * message. Page n holds the newest n * PAGE_SIZE messages, oldest first.
 */
public class Conversation {
    private static final String TAG = Conversation.class.getSimpleName();
    public static final int PAGE_SIZE = 20;
    private static final String SESSION_SELECTION = ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=?";

    /**
     * What the screen does when a member's name is tapped.
     */
    public interface OnOperationListener {
        void onApplyUser(Long uid, String userName);
    }

    private final Context context;
    private final ConversationConfig config;
    private final AssistInfoProvider assistInfoProvider;
    private OnOperationListener onOperationListener;
    /** The objects of the last page read, held so that their paths keep them. */
    private List<PathObject> loaded = new ArrayList<>();

    public Conversation(Context context, ConversationConfig config) {
        this.context = context;
        this.config = config;
        this.assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public Context getContext() {
        return context;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return assistInfoProvider;
    }

    public OnOperationListener getOnOperationListener() {
        return onOperationListener;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    private String getSessionIdentifier() {
        return config.messageSession.getSessionIdentifier();
    }

    public String getTitle() {
        return new MessageSnapshotMaker(context, config.messageSession).getSessionTitle();
    }

    /**
     * The member's name as known to this session, else the uid.
     */
    public String getUserName(long uid) {
        String name = assistInfoProvider.getMostAppropriateInfo(getSessionIdentifier(), "user/name/" + uid);
        return name == null ? String.valueOf(uid) : name;
    }

    /**
     * The member's avatar url, or null.
     */
    public String getUserAvatar(Long uid) {
        return assistInfoProvider.getMostAppropriateInfo(getSessionIdentifier(), "user/avatar/" + uid);
    }

    /**
     * The _id of the newest message, -1 without messages.
     */
    public int getLastConversationMessageId() {
        int id = -1;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"MAX(" + ConversationMessageBuilder.KEY_ID + ")"}, SESSION_SELECTION,
                new String[]{getSessionIdentifier()}, null);
        if (cursor == null) {
            return id;
        }
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    private int count(String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"count(*)"}, selection, selectionArgs, null);
        if (cursor == null) {
            return count;
        }
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * The number of pages, at least 1.
     */
    public int getTotalPage() {
        return Math.max(1, pages(count(SESSION_SELECTION, new String[]{getSessionIdentifier()})));
    }

    /**
     * The page that holds the message of the _id, 0 when there is no such message.
     */
    public int findPage(int conversationMessageId) {
        if (conversationMessageId < 0) {
            return 0;
        }
        String[] args = new String[]{getSessionIdentifier(), String.valueOf(conversationMessageId)};
        if (count(SESSION_SELECTION + " AND " + ConversationMessageBuilder.KEY_ID + "=?", args) == 0) {
            return 0;
        }
        return pages(count(SESSION_SELECTION + " AND " + ConversationMessageBuilder.KEY_ID + ">=?", args));
    }

    /**
     * The newest page * PAGE_SIZE messages, oldest first. Objects already loaded are updated in
     * place, keeping their packages when unchanged.
     */
    public List<PathObject> getMessagesFromDB(int page) {
        List<PathObject> result = new ArrayList<>();
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon()
                .appendQueryParameter("limit", String.valueOf(Math.max(1, page) * PAGE_SIZE)).build();
        Cursor cursor = context.getContentResolver().query(uri, ConversationMessageBuilder.PROJECTION, SESSION_SELECTION,
                new String[]{getSessionIdentifier()}, ConversationMessageBuilder.KEY_ID + " DESC");
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            Path path = Path.fromString("/conversation_message/" + cursor.getInt(0));
            result.add(ConversationMessageBuilder.loadOrUpdate(path, cursor));
        }
        cursor.close();
        Collections.reverse(result);
        loaded = result;
        return result;
    }

    private ConversationMessage getConversationMessage(int conversationMessageId) {
        ConversationMessage message = null;
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, conversationMessageId),
                ConversationMessageBuilder.PROJECTION, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            message = ConversationMessageBuilder.build(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * Sends a message of this session again, the way its body type is sent.
     */
    public void resendMessage(int conversationMessageId) {
        ConversationMessage message = getConversationMessage(conversationMessageId);
        if (message == null) {
            return;
        }
        MessageSession session = config.messageSession;
        LocalMessage localMessage;
        BodyType bodyType = BodyType.fromCode(message.bodyType);
        if (bodyType == BodyType.IMAGE) {
            localMessage = new LocalImageMessage(this, session);
        } else if (bodyType == BodyType.AUDIO) {
            localMessage = new LocalAudioMessage(this, session);
        } else if (bodyType == BodyType.LINK) {
            localMessage = new LocalLinkMessage(this, session);
        } else {
            localMessage = new StoredMessage(this, session);
        }
        ELog.d(TAG, "resend " + conversationMessageId + " " + message.bodyType);
        localMessage.resend(message);
    }

    public void deleteMessage(int conversationMessageId) {
        context.getContentResolver().delete(
                ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, conversationMessageId), null, null);
    }

    /**
     * A message whose stored body is sent as it is (text and the other bodies that need no upload).
     */
    private static class StoredMessage extends LocalMessage {
        StoredMessage(Conversation conversation, MessageSession messageSession) {
            super(conversation, messageSession);
        }

        @Override
        public void execute() {
        }

        @Override
        public void onResend(ConversationMessage item) {
            sendOut(item);
        }
    }
}
