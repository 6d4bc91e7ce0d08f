/*
 * Receives batches of incoming messages, drops blocked ones, converts the rest into conversation
 * rows that are bulk-inserted into the cache provider, and then refreshes the snapshot and assist
 * info of each session touched. After each batch it reads the newest cached message and alerts for
 * it. The alert is a status-bar notification when notifications are enabled, otherwise a vibration
 * and a sound. The active session and the last-notified message id, session and time are shared
 * state. onMessage, calculateNotification, setActiveMessageSession and the delete and clear
 * methods all read or update that state, and the last three cancel notification 1 when their
 * session was the last one notified.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.BaseColumns;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.draft.Draft;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.AssistInfoLoader;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.MessageSnapshotMaker;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户级消息组件, 处理收到的消息、会话信息及消息提醒
 */
public class UserMessageApp implements AppMessageListener {
    private final static String TAG = UserMessageApp.class.getSimpleName();
    /**
     * 当前激活的会话对象
     */
    private MessageSession activeSession;

    /** 上一次通知的消息会话ID,用于收消息,判断是否发声音和震动 */
    private String lastNotifySessionIdentifier;
    /** 上一次通知的消息ID,用于收消息,判断是否发声音和震动 */
    private int lastNotifyMessageID;
    /** 上一次通知的消息Time,用于收消息,判断是否发声音和震动 */
    private long lastNotifyTime;

    /** 消息会话管理 */
    private MessageSessionManager messageSessionManager;
    /** 上下文环境 */
    private Context context;
    private AssistInfoProvider assistInfoProvider;
    /** 决策是否屏蔽消息 */
    private MessageBlocker messageBlocker;

    /** 是否开启通知栏通知 */
    private boolean supportNotification;

    private Vibrator vibrator;
    /**
     * Prepared once in the constructor and rewound to 0 by the completion listener after each
     * playback, so every later start() replays the tone from its beginning.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Sets the session manager's uid from the value LocalPreferences holds at construction time.
     * The blocker is given the same manager instance, so blocking decisions and session lookups
     * share it.
     */
    public UserMessageApp(Context context) {
        this.context = context;
        this.messageSessionManager = new MessageSessionManager(context);
        this.messageSessionManager.setUid(LocalPreferences.getUid(context));
        this.assistInfoProvider = new AssistInfoProvider(context);
        this.messageBlocker = new MessageBlocker(this.context, messageSessionManager);
        this.supportNotification = true;

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        // If setDataSource or prepare throws IOException, only the stack trace is printed and
        // construction still completes.
        try {
            // 提示音资源
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131230722"));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                }
            });
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return this.assistInfoProvider;
    }

    public MessageSessionManager getMessageSessionManager() {
        return this.messageSessionManager;
    }

    /**
     * A non-null session becomes active and cancels notification 1 when it is the session last
     * notified. Null ends the active session: it first rebuilds the previous session's snapshot
     * and refreshes its session info so the list cache reflects what was seen, then clears the
     * field.
     */
    public void setActiveMessageSession(MessageSession session) {
        if(session != null){
            this.activeSession = session;
            if (null != lastNotifySessionIdentifier
                    && lastNotifySessionIdentifier.equals(activeSession.getSessionIdentifier())) {
                NotificationUtils.cancelNotification(context, 1);
            }
        }else{
            if (null != activeSession) {
                //更新当前会话局部数据缓存
                MessageSnapshot messageSnapshot = ConversationUtils.makeMessageSnapshot(context, activeSession);
                //更新列表缓存
                saveMessageSessionInfo(activeSession, messageSnapshot);
            }
            this.activeSession = null;
        }
    }

    /**
     * 开关通知栏通知, 关闭时取消当前通知
     */
    public void enableNotification(boolean enable) {
        this.supportNotification = enable;
        if(!enable){
            NotificationUtils.cancelNotification(context, 1);
        }
    }

    /**
     * Null or empty lists return early. Each message's result is written at the same index i in
     * values, so null or blocked entries leave their slot in values as null. Sessions are
     * collected once each (by contains/equals) so the snapshot refresh after the single bulk
     * insert runs once per session, not once per message.
     */
    @Override
    public void onMessage(List<MessageDTO> messages) {
        if (null == messages || 0 == messages.size()) {
            return;
        }

        List<MessageSession> messageSessions = new ArrayList<>();
        ContentValues[] values = new ContentValues[messages.size()];

        for (int i = 0; i < values.length; i++) {
            MessageDTO dto = messages.get(i);
            if (null == dto) {
                continue;
            }

            if (this.messageBlocker.judge(dto)) {
                continue;
            }

            MessageSession session = messageSessionManager.getSessionFromRemoteMessage(dto);
            ConversationMessage cm = ConversationUtils.convertMsg(session, dto);
            // Messages for the open conversation are stored as read, which keeps
            // calculateNotification from alerting on them and getUnreadCount from counting them.
            if(activeSession != null && session.getSessionIdentifier().equals(activeSession.getSessionIdentifier())){
                cm.isRead = true;
            }

            if(!messageSessions.contains(session)){
                messageSessions.add(session);
            }

            saveUserInfo(session, dto);
            saveGroupInfo(session, dto);
            cm.isRemote = true;
            values[i] = ConversationMessageBuilder.toContentValues(cm);
        }

        // Snapshots are rebuilt only after the insert so that they read the newly stored rows.
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values);
        for(MessageSession session: messageSessions){
            MessageSnapshot messageSnapshot = ConversationUtils.makeMessageSnapshot(context, session);
            saveMessageSessionInfo(session, messageSnapshot);
        }

        calculateNotification();
    }

    /**
     * Only messages that carry a meta map trigger a refresh of the sender's user info, with no
     * group id. The listener that rebuilds the session snapshot on change is attached after the
     * refresh call has been made.
     */
    private void saveUserInfo(MessageSession session, MessageDTO message) {
        Map<String, String> map = message.getMeta();
        if (null == map) {
            return;
        }
        AssistInfoLoader assistInfoLoader = new AssistInfoLoader(this.context, session.getSessionIdentifier());
        assistInfoLoader.refreshUserInfo(message.getSenderUid(), null);
        assistInfoLoader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                ConversationUtils.makeMessageSnapshot(context, session);
            }
        });
    }

    /**
     * One loader and one snapshot-rebuilding listener serve all channels of the message. For each
     * channel whose type is "group", the token is parsed as the group id, and both the sender's
     * info in that group and the group's own info are refreshed. For example, token "12" refreshes
     * group 12, while a non-numeric token only prints a stack trace and that channel is skipped.
     */
    private void saveGroupInfo(MessageSession session, MessageDTO message) {
        if (null == message || null == message.getChannels()) {
            return;
        }

        AssistInfoLoader assistInfoLoader = new AssistInfoLoader(this.context, session.getSessionIdentifier());
        assistInfoLoader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                ConversationUtils.makeMessageSnapshot(context, session);
            }
        });

        for (MessageChannel channel : message.getChannels()) {
            if (null == channel) {
                continue;
            }

            if (Utils.isNullString(channel.getChannelType())) {
                continue;
            }

            if (channel.getChannelType().equals("group")) {
                try {
                    Long groupId = Long.parseLong(channel.getChannelToken());
                    assistInfoLoader.refreshUserInfo(message.getSenderUid(), groupId);
                    assistInfoLoader.refreshGroupInfo(groupId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Finds the session's peer member relative to the current uid and refreshes session info with
     * its channel token as the id. The id is typed as a group entity when the channel type equals
     * ChannelType.GROUP's code, and as a user entity for any other type. Returns without work when
     * the snapshot, session, peer or peer channel type is missing. Long.valueOf throws
     * NumberFormatException on a non-numeric token, and it is not caught here.
     */
    private void saveMessageSessionInfo(MessageSession session, MessageSnapshot message) {
        if (null == message || null == session) {
            return;
        }

        MessageChannel peerMember = session.getSessionPeerMember(LocalPreferences.getUid(context));
        if(peerMember == null ){
            return;
        }
        if(Utils.isNullString(peerMember.getChannelType())){
            return;
        }

        AssistInfoLoader sessionAssistInfoLoader = new AssistInfoLoader(this.context, session.getSessionIdentifier());
        sessionAssistInfoLoader.setListener(new AssistInfoLoader.OnAssistInfoListener() {
            @Override
            public void onChanged() {
                ConversationUtils.makeMessageSnapshot(UserMessageApp.this.context, session);
            }
        });
        if(peerMember.getChannelType().equals(ChannelType.GROUP.getCode())){
            sessionAssistInfoLoader.refreshMessageSessionInfo(Long.valueOf(peerMember.getChannelToken()), EntityType.GROUP.getCode());
        }else{
            sessionAssistInfoLoader.refreshMessageSessionInfo(Long.valueOf(peerMember.getChannelToken()), EntityType.USER.getCode());
        }
    }

    /**
     * <ul>计算并提醒最新一条消息的通知:
     * <li>距上次提醒不足2秒、消息已读、自己发的、已提醒过或属于当前激活会话时不提醒</li>
     * <li>开启通知时发送通知栏通知, 否则按设置震动或播放提示音</li>
     * <li>会话设置了免打扰时不提醒</li>
     * </ul>
     * 只取当前插入的最新一条消息
     */
    public void calculateNotification() {
        // Throttles bursts using the absolute time difference. For example, with the last alert at
        // 10000 ms and now at 11500 ms, 1500 ≤ 2000, so nothing is queried or alerted.
        if (Math.abs(System.currentTimeMillis() - lastNotifyTime) <= 2 * 1000) {
        }else {
            // Sorting by _id descending with LIMIT 1 reads only the most recently inserted row, so
            // a whole batch produces at most one alert.
            Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE
                    , ConversationMessageBuilder.PROJECTION
                    , null
                    , null
                    , BaseColumns._ID + " DESC LIMIT 1");
            ConversationMessage ataMessage = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ataMessage = ConversationMessageBuilder.build(cursor);
                }
                cursor.close();
            }
            // 下面是检察是否需要弹窗提示
            if (ataMessage != null && !ataMessage.isRead) {
                //自己发的消息不提醒
                if (ataMessage.sender == LocalPreferences.getUid(context)) {
                    return;
                }

                // Stops a second alert for the same row when this runs again without a newer
                // insert in between.
                if (lastNotifyMessageID == ataMessage._id) {
                    return;
                }

                if (activeSession != null
                        && ataMessage.sessionIdentifier.equals(activeSession.getSessionIdentifier())) {
                    return;
                }

                MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(this.context, ataMessage.sessionIdentifier);
                if(this.supportNotification){
                    // The session is looked up through the application-wide UserMessageApp
                    // instance returned by TaltevoApp, not through this object's own manager.
                    UserMessageApp userMessageApp = TaltevoApp.getUserMessageApp();
                    MessageSession session = userMessageApp.getMessageSession(ataMessage.sessionIdentifier);
                    MessageSnapshotMaker notifyMaker = new MessageSnapshotMaker(context, session);
                    // A session with no snapshot counts as not muted.
                    if(null == messageSnapshot || !messageSnapshot.isMute){
                        NotificationUtils.Model model = notifyMaker.getNotification();
                        if(null != model){
                            model.sendOut(context);
                        }
                    }
                }else{
                    // With status-bar notifications off, the 200 ms vibration and the tone are
                    // each gated by their own preference, and both are still skipped for muted
                    // sessions.
                    if(null == messageSnapshot || !messageSnapshot.isMute){
                        if(SharedPreferenceManager.getNotificationVibraton(context)){
                            vibrator.vibrate(200);
                        }

                        if(SharedPreferenceManager.getNotificationVoice(context)){
                            mediaPlayer.start();
                        }
                    }
                }
                // 需要做的两件事：更新最后消息Model参数，更新上次通知时间
                lastNotifyMessageID = ataMessage._id;
                lastNotifyTime = System.currentTimeMillis();
                // Recorded so that later opening, deleting or clearing this session cancels its
                // notification.
                lastNotifySessionIdentifier = ataMessage.sessionIdentifier;
            } else {
                return;
            }
        }
    }

    public MessageSession getMessageSession(String sessionIdentifier){
        return this.messageSessionManager.getMessageSession(sessionIdentifier);
    }

    /**
     * Removes the session's cached messages, its assist info rows, its snapshot row, its session
     * control entry and its draft. A null id is ignored. Notification 1 is cancelled only when
     * this session was the last one notified.
     */
    public void deleteMessage(String sessionIdentifier) {
        if (null == sessionIdentifier) {
            return;
        }
        if (null == lastNotifySessionIdentifier) {
        } else if (!lastNotifySessionIdentifier.equals(sessionIdentifier)) {
        } else {
            NotificationUtils.cancelNotification(context, 1);
        }
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});
        String assistInfoSelection = String.format("%s=?", "session_identifier");
        context.getContentResolver().delete(CacheProvider.CacheUri.ASSIST_INFO, assistInfoSelection, new String[]{sessionIdentifier});
        // Formats to "type=1 AND key=?", with the session id bound as key, so only the snapshot
        // row of type 1 for this session is removed.
        String messageSnapshotSelection = String.format("%s=%d AND %s=?", "type", 1, "key");
        context.getContentResolver().delete(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, messageSnapshotSelection, new String[]{sessionIdentifier});
        //删除会话控制
        this.messageSessionManager.deleteMessageSession(sessionIdentifier);

        // The draft is stored under the key "session/" followed by the session id.
        Draft.del(context, "session/" + sessionIdentifier);
    }

    /**
     * 删除会话的所有消息, 清空摘要与未读数, 保留会话本身
     */
    public void clearConversation(String sessionIdentifier) {
        if (null == sessionIdentifier) {
            return;
        }
        if (null == lastNotifySessionIdentifier) {
        } else if (!lastNotifySessionIdentifier.equals(sessionIdentifier)) {
        } else {//清除通知
            NotificationUtils.cancelNotification(context, 1);
        }
        //删除消息
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});
        //清除摘要
        ConversationUtils.clearMessageSnapshotContent(context, sessionIdentifier);
        //消息未读数清零
        MessageSnapshot messageSnapshot = ConversationUtils.getMessageSnapshots(context, sessionIdentifier);
        // With no snapshot there is no unread count to reset, so after the messages and summary
        // are removed nothing more is written.
        if(null == messageSnapshot){

        } else{
            messageSnapshot.unreadCount = 0;
            ConversationUtils.updateSnapshots(context, messageSnapshot);
        }
    }

    /**
     * Counts rows with is_read=0 across all sessions in the conversation message table. Returns 0
     * when the query gives no cursor or no row.
     */
    public int getUnreadCount() {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"count(*)"}, "is_read=0", null, null);
        if (null == cursor) {
        } else {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 将状态为1的本地消息状态改为2
     */
    private void assureLocalMessageStatus(){
        // The update has no session filter, so it changes every cached message in state 1,
        // whatever session it belongs to.
        ContentValues values = new ContentValues();
        values.put("state", 2);
        context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, "state=1", null);
    }
}
