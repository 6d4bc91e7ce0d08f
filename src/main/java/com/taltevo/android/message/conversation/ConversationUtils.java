package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.AudioBody;
import com.taltevo.rest.messaging.ImageBody;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.messaging.UserMessageType;

/**
 * Conversions between messages, their stored rows and list packages, and the upkeep of the
 * session list (table_message_snapshot, one MESSAGE_SESSION row per session, keyed by its
 * identifier).
 */
public class ConversationUtils {
    private static final String TAG = ConversationUtils.class.getSimpleName();
    /** The user id of the system assistant, whose session is always in the list. */
    private static final long SYSTEM_ASSISTANT_UID = 2L;
    private static final String SNAPSHOT_SELECTION = MessageSnapshotBuilder.KEY_TYPE + "=? AND " + MessageSnapshotBuilder.KEY_KEY + "=?";

    /**
     * The row to store for a message of the session. Read flag, remote flag and state are left
     * for the caller to set.
     */
    public static ConversationMessage convertMsg(MessageSession session, MessageDTO messageDTO) {
        ConversationMessage conversationMessage = new ConversationMessage();
        conversationMessage.sessionIdentifier = session.getSessionIdentifier();
        conversationMessage.sender = messageDTO.getSenderUid() == null ? 0 : messageDTO.getSenderUid();
        conversationMessage.bodyType = messageDTO.getBodyType();
        conversationMessage.storeSequence = messageDTO.getStoreSequence() == null ? 0 : messageDTO.getStoreSequence();
        conversationMessage.createTime = messageDTO.getCreateTime() == null ? System.currentTimeMillis() : messageDTO.getCreateTime();
        conversationMessage.json = GsonHelper.toJson(messageDTO);
        return conversationMessage;
    }

    /**
     * Makes the session's list row from its last message and stores it, keeping the row's place.
     *
     * @return the row, or null when the session has no message (its row is then left as it is)
     */
    public static MessageSnapshot makeMessageSnapshot(Context context, MessageSession session) {
        if (session == null) {
            return null;
        }
        MessageSnapshot snapshot = new MessageSnapshotMaker(context, session).getMessageSnapshot();
        if (snapshot == null) {
            return null;
        }
        MessageSnapshot stored = getMessageSnapshots(context, session.getSessionIdentifier());
        if (stored == null) {
            context.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot));
        } else {
            snapshot._id = stored._id;
            updateSnapshots(context, snapshot);
        }
        return snapshot;
    }

    /**
     * The list row of the session, or null.
     */
    public static MessageSnapshot getMessageSnapshots(Context context, String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        MessageSnapshot snapshot = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, SNAPSHOT_SELECTION,
                new String[]{String.valueOf(MessageSnapshotType.MESSAGE_SESSION.getCode()), sessionIdentifier}, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            snapshot = MessageSnapshotBuilder.build(cursor);
        }
        cursor.close();
        return snapshot;
    }

    /**
     * Stores the row over the one of the same _id.
     */
    public static void updateSnapshots(Context context, MessageSnapshot snapshot) {
        context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot),
                MessageSnapshotBuilder.KEY_ID + "=?", new String[]{String.valueOf(snapshot._id)});
    }

    /**
     * Empties the text of the session's row; the row stays in the list.
     */
    public static void clearMessageSnapshotContent(Context context, String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MessageSnapshotBuilder.KEY_CONTENT, "");
        context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values, SNAPSHOT_SELECTION,
                new String[]{String.valueOf(MessageSnapshotType.MESSAGE_SESSION.getCode()), sessionIdentifier});
    }

    /**
     * The message type of the session (for example a notice session), as its list row has it.
     */
    public static UserMessageType getMessageType(Context context, String sessionIdentifier) {
        MessageSnapshot snapshot = getMessageSnapshots(context, sessionIdentifier);
        if (snapshot == null || snapshot.messageType == null) {
            return null;
        }
        return UserMessageType.fromCode(snapshot.messageType);
    }

    /**
     * Puts the signed-in user's session with the system assistant into the list when it has no row
     * yet, so that the list always offers it.
     */
    public static void generateDefaultSnapshot(Context context) {
        if (context == null || !LocalPreferences.isLoggedIn(context)) {
            return;
        }
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession session = manager.getUserToUserSession(SYSTEM_ASSISTANT_UID);
        if (getMessageSnapshots(context, session.getSessionIdentifier()) != null) {
            return;
        }
        MessageSnapshotMaker maker = new MessageSnapshotMaker(context, session);
        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        snapshot.key = session.getSessionIdentifier();
        snapshot.peerChannelToken = SYSTEM_ASSISTANT_UID;
        snapshot.content = "";
        maker.fillMessageSnapShotWithAssist(snapshot);
        context.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot));
    }

    /**
     * The list package of a stored message: a GeneralMsg with the body parsed for its body type.
     */
    public static MessagePackage getMessagePackage(Context context, ConversationMessage message) {
        MessageDTO messageDTO = MessageDTO.fromJson(message.json);
        if (messageDTO == null) {
            messageDTO = new MessageDTO();
        }
        if (messageDTO.getSenderUid() == null) {
            messageDTO.setSenderUid(message.sender);
        }

        GeneralMsg generalMsg = new GeneralMsg();
        generalMsg.conversationMessageId = message._id;
        generalMsg.messageDTO = messageDTO;
        generalMsg.myself = message.sender == LocalPreferences.getUid(context);
        generalMsg.isRemote = message.isRemote;
        generalMsg.state = message.state;

        BodyType bodyType = BodyType.fromCode(message.bodyType);
        if (bodyType == null) {
            bodyType = BodyType.UNKNOWN;
        }
        MessageHolderType holderType;
        String body = messageDTO.getBody();
        try {
            switch (bodyType) {
                case TEXT:
                    holderType = MessageHolderType.TEXT;
                    generalMsg.body = body;
                    break;
                case NOTIFY:
                    holderType = MessageHolderType.NOTIFY;
                    generalMsg.body = body;
                    break;
                case IMAGE:
                    holderType = MessageHolderType.IMAGE;
                    generalMsg.body = GsonHelper.fromJson(body, ImageBody.class);
                    break;
                case AUDIO:
                    holderType = MessageHolderType.AUDIO;
                    generalMsg.body = GsonHelper.fromJson(body, AudioBody.class);
                    break;
                case LINK:
                    holderType = MessageHolderType.LINK;
                    generalMsg.body = GsonHelper.fromJson(body, RichLinkDTO.class);
                    break;
                case INNER_LINK:
                    holderType = MessageHolderType.INNER_LINK;
                    generalMsg.body = GsonHelper.fromJson(body, InnerLinkBody.class);
                    break;
                default:
                    holderType = MessageHolderType.UNSUPPORTED;
                    generalMsg.body = body;
                    break;
            }
        } catch (RuntimeException e) {
            ELog.w(TAG, "unreadable " + bodyType + " body: " + body);
            holderType = MessageHolderType.UNSUPPORTED;
            generalMsg.body = body;
        }
        if (generalMsg.body == null && holderType != MessageHolderType.TEXT && holderType != MessageHolderType.NOTIFY) {
            holderType = MessageHolderType.UNSUPPORTED;
        }
        return new MessagePackage(holderType, generalMsg);
    }
}
