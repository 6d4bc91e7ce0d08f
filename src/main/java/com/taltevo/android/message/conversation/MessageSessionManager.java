/*
 * Turns a received message or a chat partner into a list of participant channels and derives a
 * session identifier from that list and any context. getOrCreate resolves the identifier in three
 * steps: the in-memory map, then table_session_store, and only then a new session that is inserted
 * and cached. Every public method is synchronized on the manager, so the map and the store change
 * under one lock. getOrCreate calls getMessageSession while already holding that lock, which
 * Java's reentrant monitors allow. getUserToUserSession reads the uid field, which stays 0 until
 * setUid is called.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.data.SessionStore;
import com.taltevo.android.message.conversation.data.SessionStoreBuilder;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds or makes the message session of a message or of a chat partner, and keeps the sessions of
 * the signed-in user (uid) in table_session_store, by session identifier.
 */
public class MessageSessionManager {
    private final Context context;
    private long uid;
    /** Sessions already read or made for the current uid, by identifier. */
    private final HashMap<String, MessageSession> sessions = new HashMap<>();

    public MessageSessionManager(Context context) {
        this.context = context;
    }

    /**
     * Sets the signed-in user; the sessions read for another user are forgotten.
     */
    public synchronized void setUid(long uid) {
        // Only a change of user clears the map. Setting the same uid again keeps the sessions
        // already read.
        if (this.uid != uid) {
            sessions.clear();
        }
        this.uid = uid;
    }

    /**
     * The session a received message belongs to: its channels, plus the sender's user channel when
     * the message went to a single user, within the message's context.
     */
    public synchronized MessageSession getSessionFromRemoteMessage(MessageDTO messageDTO) {
        // Null channels are dropped here, so the size check below counts only real channels.
        List<MessageChannel> participants = new ArrayList<>();
        if (messageDTO.getChannels() != null) {
            for (MessageChannel channel : messageDTO.getChannels()) {
                if (channel != null) {
                    participants.add(channel);
                }
            }
        }
        // This check applies only to a one-to-one message sent to someone else. Example: sender 5
        // writes to user channel "7", so the participants become [user 5, user 7]. If the single
        // channel's token is the sender's own uid, nothing is added.
        if (participants.size() == 1 && messageDTO.getSenderUid() != null
                && ChannelType.fromCode(participants.get(0).getChannelType()) == ChannelType.USER
                && !String.valueOf(messageDTO.getSenderUid()).equals(participants.get(0).getChannelToken())) {
            // The sender goes at index 0, ahead of the receiver's channel.
            participants.add(0, userChannel(messageDTO.getSenderUid()));
        }
        return getOrCreate(participants, messageDTO.getContextType(), messageDTO.getContextToken());
    }

    /**
     * The session of a group's chat.
     */
    public synchronized MessageSession getGroupSession(Long groupId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return getOrCreate(participants, null, null);
    }

    /**
     * The session of the signed-in user with another user.
     */
    public synchronized MessageSession getUserToUserSession(Long userId) {
        List<MessageChannel> participants = new ArrayList<>();
        // The signed-in user comes first and the partner second.
        participants.add(userChannel(uid));
        participants.add(userChannel(userId));
        return getOrCreate(participants, null, null);
    }

    /**
     * The session of a user with a group (the group first, as getSessionType() expects).
     */
    public synchronized MessageSession getUserToGroupSession(long userId, Long groupId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        participants.add(userChannel(userId));
        return getOrCreate(participants, null, null);
    }

    /**
     * The stored session of the identifier, or null.
     */
    public synchronized MessageSession getMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        // A cached session is returned without reading the store, even if its row has since been
        // deleted by other code.
        MessageSession session = sessions.get(sessionIdentifier);
        if (session != null) {
            return session;
        }
        // Only the first matching row is used.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.SESSION_STORE,
                SessionStoreBuilder.PROJECTION, SessionStoreBuilder.KEY_SESSION_IDENTIFIER + "=?",
                new String[]{sessionIdentifier}, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            SessionStore sessionStore = SessionStoreBuilder.build(cursor);
            // If the stored json does not parse, the method returns null and nothing is cached, so
            // the next call reads the store again.
            session = GsonHelper.fromJson(sessionStore.json, MessageSession.class);
            if (session != null) {
                // The store row's _id becomes the session's id.
                session.setId(sessionStore._id);
                sessions.put(sessionIdentifier, session);
            }
        }
        cursor.close();
        return session;
    }

    public synchronized void deleteMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // The session is removed from the map as well as the store, so later lookups cannot return
        // the cached copy.
        sessions.remove(sessionIdentifier);
        context.getContentResolver().delete(CacheProvider.CacheUri.SESSION_STORE,
                SessionStoreBuilder.KEY_SESSION_IDENTIFIER + "=?", new String[]{sessionIdentifier});
    }

    private static MessageChannel userChannel(long userId) {
        return new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userId));
    }

    private MessageSession getOrCreate(List<MessageChannel> participants, String contextType, String contextToken) {
        // The same participants, in the same order and with the same context, give the same
        // identifier, so repeated calls reuse the one stored session.
        String identifier = MessageSession.deriveSessionIdentifier(participants, contextType, contextToken);
        MessageSession session = getMessageSession(identifier);
        if (session != null) {
            return session;
        }
        session = new MessageSession();
        session.setSessionIdentifier(identifier);
        session.setParticipants(participants);
        session.setContextType(contextType);
        session.setContextToken(contextToken);

        SessionStore sessionStore = new SessionStore();
        sessionStore.sessionIdentifier = identifier;
        // The whole session is stored as json. getMessageSession reads it back from this json and
        // then sets the id from the row's _id.
        sessionStore.json = GsonHelper.toJson(session);
        ContentValues values = SessionStoreBuilder.toContentValues(sessionStore);
        Uri uri = context.getContentResolver().insert(CacheProvider.CacheUri.SESSION_STORE, values);
        // If the insert returns no uri, the session keeps no id but is still cached and returned.
        if (uri != null) {
            session.setId(ContentUris.parseId(uri));
        }
        // The new session is cached so that the next lookup skips the store.
        sessions.put(identifier, session);
        return session;
    }
}
