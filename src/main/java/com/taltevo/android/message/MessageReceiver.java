package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches the messages the server keeps for an app id (/user/fetchPastToRecentMessages), from the
 * store sequence of the last one already fetched on, and hands the new ones to the listener. The
 * last message fetched for each app id is kept in table_base_message as the anchor of the next
 * fetch.
 */
public class MessageReceiver implements RestCallback {
    private static final String TAG = MessageReceiver.class.getSimpleName();
    /**
     * Messages asked for in one call. A full page that moved the anchor means more may wait, so
     * the next page is asked for at once.
     */
    private static final int PAGE_SIZE = 50;

    private final Context context;
    private final AppMessageListener listener;
    /** App ids whose fetch is under way. */
    private final Set<Long> running = new HashSet<>();
    /** App ids asked for again while their fetch was under way; fetched once more when it ends. */
    private final Set<Long> pending = new HashSet<>();

    public MessageReceiver(Context context, AppMessageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fetches the new messages of the app id. A call while a fetch of the same app id is under way
     * is folded into one more fetch after it. Does nothing while logged out.
     */
    public synchronized void queryMessage(long appId) {
        if (running.contains(appId)) {
            pending.add(appId);
            return;
        }
        FetchPastToRecentMessageCommand cmd = new FetchPastToRecentMessageCommand();
        cmd.setAppId(appId);
        cmd.setAnchor(getAnchor(appId));
        cmd.setCount(PAGE_SIZE);
        if (RestConfigs.executeCommand(context, cmd, this, 0, this) != null) {
            running.add(appId);
        }
    }

    @Override
    public synchronized boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        FetchPastToRecentMessageCommand cmd = (FetchPastToRecentMessageCommand) request.getCommand();
        long appId = cmd.getAppId();
        running.remove(appId);

        FetchPastToRecentMessagesRestResponse restResponse = (FetchPastToRecentMessagesRestResponse) response;
        List<MessageDTO> received = restResponse.getResponse() == null ? null : restResponse.getResponse().getMessages();
        long anchor = cmd.getAnchor() == null ? 0 : cmd.getAnchor();
        // Messages at or below the anchor were handed on by an earlier fetch.
        List<MessageDTO> messages = new ArrayList<>();
        MessageDTO last = null;
        if (received != null) {
            for (MessageDTO dto : received) {
                if (dto == null) {
                    continue;
                }
                long sequence = dto.getStoreSequence() == null ? 0 : dto.getStoreSequence();
                if (sequence != 0 && sequence <= anchor) {
                    continue;
                }
                messages.add(dto);
                if (last == null || sequence > (last.getStoreSequence() == null ? 0 : last.getStoreSequence())) {
                    last = dto;
                }
            }
        }
        ELog.d(TAG, "appId = " + appId + ", " + messages.size() + " new message(s)");

        boolean morePages = false;
        if (last != null && last.getStoreSequence() != null && last.getStoreSequence() > anchor) {
            saveLastMessage(appId, last);
            morePages = received.size() >= PAGE_SIZE;
        }
        if (!messages.isEmpty() && listener != null) {
            listener.onMessage(messages);
        }

        if (pending.remove(appId) || morePages) {
            queryMessage(appId);
        }
        return true;
    }

    @Override
    public synchronized boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        long appId = ((FetchPastToRecentMessageCommand) request.getCommand()).getAppId();
        running.remove(appId);
        ELog.w(TAG, "appId = " + appId + ", fetch failed: " + errorCode + " " + errorDescription);
        if (pending.remove(appId)) {
            queryMessage(appId);
        }
        // A failed fetch is retried by the next notice; the user is not told.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * The store sequence of the last message fetched for the app id, 0 before the first.
     */
    private long getAnchor(long appId) {
        BaseMessage baseMessage = getLastMessage(appId);
        return baseMessage == null ? 0 : baseMessage.storeSequence;
    }

    private BaseMessage getLastMessage(long appId) {
        BaseMessage baseMessage = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.BASE_MESSAGE,
                BaseMessageBuilder.PROJECTION, BaseMessageBuilder.KEY_APP_ID + "=?",
                new String[]{String.valueOf(appId)}, BaseMessageBuilder.KEY_ID + " DESC");
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            baseMessage = BaseMessageBuilder.build(cursor);
        }
        cursor.close();
        return baseMessage;
    }

    private void saveLastMessage(long appId, MessageDTO messageDTO) {
        BaseMessage baseMessage = getLastMessage(appId);
        boolean exists = baseMessage != null;
        if (!exists) {
            baseMessage = new BaseMessage();
        }
        baseMessage.appId = appId;
        baseMessage.storeSequence = messageDTO.getStoreSequence();
        baseMessage.json = GsonHelper.toJson(messageDTO);
        ContentValues values = BaseMessageBuilder.toContentValues(baseMessage);
        if (exists) {
            context.getContentResolver().update(CacheProvider.CacheUri.BASE_MESSAGE, values,
                    BaseMessageBuilder.KEY_ID + "=?", new String[]{String.valueOf(baseMessage._id)});
        } else {
            context.getContentResolver().insert(CacheProvider.CacheUri.BASE_MESSAGE, values);
        }
    }
}
