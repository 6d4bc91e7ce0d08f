/*
 * Base class for outgoing chat messages. insertMessageDTO writes a row to the cached
 * conversation-message table in state 1, and sendOut posts a SendMessageCommand whose callbacks
 * move that row to state 3 on success or state 2 on error through update2DB. Subclasses supply
 * execute for new messages and onResend for rebuilding a stored one. resend and share both pass
 * through onResend, so the subclass decides how a body is sent again. The conversation, session
 * and context fixed in the constructor are used by every call.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendMessageRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.SendMessageCommand;

public abstract class LocalMessage {

    protected final Conversation conversation;
    protected final MessageSession messageSession;

    protected final Context context;
    /**
     * Asks the provider for one aggregate column, which getMaxStoreSequence reads as the session's
     * highest store sequence.
     */
    private static final String[] PROJECTION_MAX = new String[] {
            "MAX(store_sequence)",
    };

    public LocalMessage(Conversation conversation, MessageSession messageSession) {
        this.conversation = conversation;
        this.messageSession = messageSession;
        // The context comes from the conversation, so the conversation must not be null.
        this.context = conversation.getContext();
    }

    public abstract void execute();
    public abstract void onResend(ConversationMessage item);

    /**
     * 重新发送
     */
    public final void resend(ConversationMessage item) {
        // The row shows as failed until the new request reports RUNNING or finishes.
        item.state = 2; // failed
        update2DB(item);
        onResend(item);
    }

    /**
     * 转发消息
     */
    public final void share(ConversationMessage item) {
        // Only the body type and body are copied. Sender, channels, time and context come from
        // this session through createMessageDTO, so the forward belongs to the current
        // conversation.
        MessageDTO src = GsonHelper.fromJson(item.json, MessageDTO.class);
        MessageDTO dest = createMessageDTO();
        dest.setBodyType(src.getBodyType());
        dest.setBody(src.getBody());
        ConversationMessage message = insertMessageDTO(dest);

        // A remote item's new row is sent from its stored JSON as it stands. A local item goes
        // through the subclass's onResend, which rebuilds and sends the body.
        if (item.isRemote) {
            sendOut(message);
        } else {
            onResend(message);
        }
    }

    protected MessageDTO createMessageDTO() {
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setAppId(1L);
        messageDTO.setChannels(messageSession.getParticipants());
        messageDTO.setSenderUid(LocalPreferences.getUid(context));
        messageDTO.setCreateTime(System.currentTimeMillis());

        // Context fields are set only when there are at least two participants, so with zero or
        // one participant they stay unset.
        if (messageSession.getParticipants().size() > 1) {
            MessageChannel channel1 = messageSession.getParticipants().get(0);
            // If the first channel is a user, the session's own context is used. Otherwise the
            // second channel's type and token become the context. For example, with participants
            // [non-user A, B], the context is B's type and token.
            if (ChannelType.fromCode(channel1.getChannelType()) == ChannelType.USER) {
                messageDTO.setContextType(messageSession.getContextType());
                messageDTO.setContextToken(messageSession.getContextToken());
            } else {
                MessageChannel channel2 = messageSession.getParticipants().get(1);
                messageDTO.setContextType(channel2.getChannelType());
                messageDTO.setContextToken(channel2.getChannelToken());
            }
        }
        return messageDTO;
    }

    protected SendMessageCommand createCommand(MessageDTO messageDTO) {
        SendMessageCommand cmd = new SendMessageCommand();
        cmd.setAppId(messageDTO.getAppId());
        cmd.setDeliveryOption(7);
        cmd.setChannels(messageDTO.getChannels());
        cmd.setSenderUid(messageDTO.getSenderUid());
        cmd.setBody(messageDTO.getBody());
        cmd.setBodyType(messageDTO.getBodyType());
        cmd.setContextType(messageDTO.getContextType());
        cmd.setContextToken(messageDTO.getContextToken());
        return cmd;
    }

    /**
     * 将MessageDTO入库
     */
    protected ConversationMessage insertMessageDTO(MessageDTO messageDTO) {
        // The new row gets the session's current highest store sequence, or 0 when the query
        // returns no cursor.
        messageDTO.setStoreSequence(getMaxStoreSequence());
        ConversationMessage item = ConversationUtils.convertMsg(messageSession, messageDTO);
        item.isRead = true;
        item.isRemote = false;
        // A new local row starts as read, not remote and operating, and sendOut's callbacks change
        // its state later.
        item.state = 1; // operating
        item.sender = messageDTO.getSenderUid();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE;
        ContentValues values = ConversationMessageBuilder.toContentValues(item);
        Uri ret = resolver.insert(uri, values);
        // The provider's returned URI carries the new row id. update2DB and the send request both
        // use that id afterwards.
        item._id = (int)ContentUris.parseId(ret);
        return item;
    }

    /**
     * 更新入库记录
     */
    protected void update2DB(ConversationMessage item) {
        // Every column of the row is rewritten from item, not only the state.
        Uri uri = ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, item._id);
        context.getContentResolver().update(uri, ConversationMessageBuilder.toContentValues(item), null, null);
    }

    /**
     * 将消息发往网络
     */
    protected void sendOut(final ConversationMessage item, MessageDTO messageDTO) {
        SendMessageRequest sendMessageRequest = new SendMessageRequest(context, createCommand(messageDTO));
        // Ties the request to the database row, so the request can be matched back to its message.
        sendMessageRequest.setId(item._id);
        sendMessageRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                item.state = 3; // success
                update2DB(item);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only the RUNNING transition writes to the database. Completion and errors are
                // handled by the other two callbacks.
                if (state != RestRequestBase.RestState.RUNNING) {
                    return;
                }
                item.state = 1; // operating
                update2DB(item);
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                item.state = 2; // failed
                update2DB(item);
                return false;
            }
        });
        RestRequestManager.addRequest(sendMessageRequest.call(), this);
    }

    /**
     * 将消息发往网络
     */
    protected void sendOut(final ConversationMessage item) {
        // Sends the stored JSON without a subclass rebuilding the body. share uses this path for
        // remote items.
        MessageDTO messageDTO = MessageDTO.fromJson(item.json);
        sendOut(item, messageDTO);
    }

    /**
     * 查询会话最大的序号
     */
    private long getMaxStoreSequence() {
        long max = 0;
        String selection = "session_identifier=?";
        String[] selectionArgs = new String[] {String.valueOf(messageSession.getSessionIdentifier())};
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, PROJECTION_MAX, selection, selectionArgs, null);
        // A null cursor gives sequence 0, which is also the starting value of max.
        if (cursor == null) {
            return max;
        }
        cursor.moveToFirst();
        max = cursor.getLong(0);
        cursor.close();
        return max;
    }
}
