/*
 * Builds the conversation-list summary (a MessageSnapshot) and the system notification for one
 * message session. It reads the latest cached conversation message and the unread count from the
 * cache content provider. Title, icon, mute flag and message type come from assist info keyed by
 * this session and paths such as "user/name/<token>", with fallbacks to the group and entity
 * caches. getMessageSnapshot fills every field, fillMessageSnapShotWithAssist reruns only the four
 * assist-derived helpers, and getNotification picks a target screen from message meta and session
 * type, then posts the notification.
 */
package com.taltevo.android.message.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.messaging.UserMessageType;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.util.Map;

import org.json.JSONObject;

/**
 * 创建ConversationMM直接或间接的数据
 */
public class MessageSnapshotMaker {

    private static final String TAG = MessageSnapshotMaker.class.getSimpleName();
    private Context context;
    private MessageSession messageSession;
    /**
     * Fetched once in the constructor from the app-wide user message app and shared by every
     * assist lookup this instance makes.
     */
    private AssistInfoProvider assistInfoProvider;

    public MessageSnapshotMaker(Context context, MessageSession messageSession) {
        this.context = context;
        this.messageSession = messageSession;
        this.assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    /**
     * 获取对于消息会话来说，获取的辅助信息
     */
    private String getAssistInfoValue(String field) {
        // Looks up one field path for this session's identifier; callers treat a null return as
        // "not cached" and fall back.
        return assistInfoProvider.getMostAppropriateInfo(messageSession.getSessionIdentifier(), field);
    }

    /**
     * 获取会话标题
     */
    public String getSessionTitle() {
        // Unknown session types are titled by their raw identifier; known types start from the
        // generic conversation-state string, which is what gets returned when no better title is
        // found.
        String result = "";
        if (messageSession.getSessionType() == null) {
            //未知会话
            result = messageSession.getSessionIdentifier();
        } else {
            result = context.getString(R.string.conversation_state_msg);
            switch (messageSession.getSessionType()) {
                case U2U_SESSION:
                    //对方的昵称
                    long uid = LocalPreferences.getUid(context);
                    //没有对方成员时标题为空
                    result = null;
                    for (MessageChannel messageChannel : messageSession.getParticipants()) {
                        // Picks the first participant whose token, read as a long, differs from
                        // the local user's uid; tokens are assumed to be numeric.
                        if (Long.valueOf(messageChannel.getChannelToken()) != uid) {
                            result = getAssistInfoValue("user/name/" + messageChannel.getChannelToken());
                            ELog.d(TAG, "getSessionTitle, value = " + result);
                            // With no cached name, tokens 2 and 3 get fixed built-in names and any
                            // other peer gets a generic new-message label.
                            if (result == null) {
                                if (Long.valueOf(messageChannel.getChannelToken()) == 2) {
                                    result = "系统小助手";
                                } else if (Long.valueOf(messageChannel.getChannelToken()) == 3) {
                                    result = "电商小助手";
                                } else {
                                    result = "新消息";// default
                                }
                            }
                            // Stops after the first peer, so only one name is used even if several
                            // non-self participants exist.
                            break;
                        }
                    }
                    break;
                case GROUP_SESSION:
                    // Group sessions carry the group id in the first participant's channel token;
                    // a blank token gives a generic group-chat label.
                    String groupId = (messageSession.getParticipants()).get(0).getChannelToken();
                    if (Utils.isNullString(groupId)) {
                        ELog.e(TAG, "channel token null!");
                        result = "群聊";
                        break;
                    }
                    long gid = Long.valueOf(messageSession.getParticipants().get(0).getChannelToken());

                    String groupExistName = getAssistInfoValue("group/name/" + gid);
                    String groupNameAlias = getAssistInfoValue("group/alias/" + gid);
                    // The nameempty flag is parsed as a byte code; a missing value or an unknown
                    // code falls back to NO_EMPTY, which means the group name is used.
                    String groupNameHasSetByUserStr = getAssistInfoValue("group/nameempty/" + gid);
                    GroupNameEmptyFlag groupNameHasSetByUser = null;
                    if (groupNameHasSetByUserStr != null)
                        groupNameHasSetByUser = GroupNameEmptyFlag.fromCode(Byte.valueOf(groupNameHasSetByUserStr));

                    if (groupNameHasSetByUser == null) {
                        groupNameHasSetByUser = GroupNameEmptyFlag.NO_EMPTY;
                    }

                    // NO_EMPTY and any other non-EMPTY flag return the cached name, and EMPTY
                    // returns the alias. If the chosen value is blank, control falls through to
                    // the group cache. For example, with no flag and the name "Team", "Team" is
                    // returned at once.
                    switch (groupNameHasSetByUser) {
                        default:
                            //组名的名字，不为空
                            if (!Utils.isNullString(groupExistName)) {
                                return groupExistName;
                            }
                            break;
                        case EMPTY:
                            //组名没编辑，用的别名
                            if (!Utils.isNullString(groupNameAlias)) {
                                return groupNameAlias;
                            }
                            break;
                    }
                    //手动拼接的群聊名称字段
                    GroupDTO dto = GroupCacheSupport.getByGroupId(context, gid);
                    // The group cache is consulted first; the entity cache is used only when no
                    // GroupDTO exists.
                    if (dto != null) {

                        //此处判断是不是私有群
                        if (dto.getPrivateFlag() != null && (GroupPrivacy.PRIVATE == GroupPrivacy.fromCode(dto.getPrivateFlag()))) {
                        } else {
                            //对外群聊
                            return result;//in advance
                        }

                        // Repeats the name-or-alias choice using the DTO's own flag; if the chosen
                        // value is blank, the switch ends and the generic string is returned.
                        GroupNameEmptyFlag nameEmptyFlag = GroupNameEmptyFlag.fromCode(dto.getIsNameEmptyBefore());
                        if (nameEmptyFlag == null) {
                            nameEmptyFlag = GroupNameEmptyFlag.NO_EMPTY;
                        }
                        String groupTitle;
                        switch (nameEmptyFlag) {
                            default:
                                groupTitle = dto.getName();
                                break;
                            case EMPTY:
                                groupTitle = dto.getAlias();
                                break;
                        }

                        if (!Utils.isNullString(groupTitle)) {
                            return groupTitle;
                        }


                    } else {
                        //无法取得DTO，再取得session的标题
                        Entity groupEntity = EntityCache.getById(context, gid);
                        // A missing entity, or one with a null entity type, leaves the generic
                        // string as the title.
                        if (groupEntity == null) {
                            //无法取得DTO
                        } else {
                            if (groupEntity.getEntityType() != null) {
                                if (!Utils.isNullString(groupEntity.getDisplayName())) {
                                    return groupEntity.getDisplayName();
                                } else {
                                    //此时启动同步
                                    DataSync.startService(TaltevoApp.getContext(), 1);
                                    DataSync.startService(TaltevoApp.getContext(), 2);
                                    return result;
                                }
                            }
                        }
                    }
                    break;
                // Sessions between group members keep the generic string as their title.
                case G2G_SESSION:
                    //群成员之间的会话
                    break;
            }
        }
        return result;
    }

    /**
     * Returns an avatar URL, or null when nothing is found; unlike the title, there is no default
     * value.
     */
    private String getSessionIcon() {
        String result = null;
        if (messageSession.getSessionType() != null)
        switch (messageSession.getSessionType()) {
            // Context sessions share the one-to-one path, which uses the avatar of the first
            // participant whose token differs from the local uid.
            case U2U_CONTEXT_SESSION:
            case U2U_SESSION:
                long uid = LocalPreferences.getUid(context);
                for (MessageChannel messageChannel : messageSession.getParticipants()) {
                    if (Long.valueOf(messageChannel.getChannelToken()) != uid) {
                        result = getAssistInfoValue("user/avatar/" + messageChannel.getChannelToken());
                        break;
                    }
                }
                break;
            case GROUP_SESSION:
                // Order for groups: the assist avatar, then the cached GroupDTO's avatar (returned
                // even if null), then the entity avatar when the entity has a type.
                long gid = Long.valueOf(messageSession.getParticipants().get(0).getChannelToken());
                String iconUrl = getAssistInfoValue("group/avatar/" + gid);
                if (iconUrl != null) {
                    return iconUrl;
                }
                //取成员信息
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, gid);
                if (groupDTO != null) {
                    return groupDTO.getAvatarUrl();
                } else {
                    //无法取得DTO，再取得session的标题
                    Entity groupEntity = EntityCache.getById(context, gid);
                    if (groupEntity == null) {
                        //无法取得DTO
                    } else {
                        if (groupEntity.getEntityType() != null) {
                            return groupEntity.getAvatar();
                        }
                    }
                }
                break;
            case G2G_SESSION:
                //群成员之间的会话
                boolean isActive = EntityHelper.isCurrentMemberActive();
                if (isActive) {
                    iconUrl = getAssistInfoValue("group/avatar/" + messageSession.getParticipants().get(0).getChannelToken());
                } else {
                    iconUrl = getAssistInfoValue("group/avatar/" + messageSession.getParticipants().get(1).getChannelToken());
                }
                return iconUrl;
        }
        return result;
    }

    private boolean getMessageMuteFlag() {
        boolean result = false;
        long uid = LocalPreferences.getUid(context);
        String muteStr = null;
        // The peer is resolved relative to the local uid; a missing peer or a blank channel type
        // means not muted.
        MessageChannel peerMember = messageSession.getSessionPeerMember(uid);

        if (peerMember == null) {
            return result;
        }

        if (Utils.isNullString(peerMember.getChannelType())) {
            return result;
        }

        // A GROUP channel type reads the group mute key, and any other type reads the user mute
        // key with the peer's token.
        if (peerMember.getChannelType().equals(ChannelType.GROUP.getCode())) {
            muteStr = getAssistInfoValue("group/message/mute/" + peerMember.getChannelToken());
        } else {
            muteStr = getAssistInfoValue("user/message/mute/" + peerMember.getChannelToken());
        }


        if (Utils.isNullString(muteStr)) {
            return result; //默认是不屏蔽的
        }

        try {
            // The value is parsed as a byte code. MUTE gives true, while UNMUTE or an unknown code
            // gives false. A non-numeric value is caught and result stays false.
            UserMuteNotificationFlag mute = UserMuteNotificationFlag.fromCode(Byte.valueOf(muteStr));
            if (mute == null) {
                result = false;
            } else if (mute == UserMuteNotificationFlag.MUTE) {
                result = true;
            } else if (mute == UserMuteNotificationFlag.UNMUTE) {
                result = false;
            }
        } catch (NumberFormatException e) {
            //ignore
        }

        return result; //默认是不屏蔽的
    }

    /**
     * Returns "" when no peer or channel type exists; otherwise it returns the raw assist value,
     * which may be null.
     */
    private String getMessageType() {
        String result = "";
        long uid = LocalPreferences.getUid(context);
        MessageChannel peerMember = messageSession.getSessionPeerMember(uid);

        if (peerMember == null) {
            return result;
        }

        if (Utils.isNullString(peerMember.getChannelType())) {
            return result;
        }

        // Same group-or-user key split as the mute lookup, using the message/type path.
        if (peerMember.getChannelType().equals(ChannelType.GROUP.getCode())) {
            result = getAssistInfoValue("group/message/type/" + peerMember.getChannelToken());
        } else {
            result = getAssistInfoValue("user/message/type/" + peerMember.getChannelToken());
        }

        return result;
    }

    public MessageSnapshot getMessageSnapshot() {
        // Returns null when the session has no cached message, so sessions without a message
        // produce no snapshot.
        ConversationMessage conversationMessage = getLastConversationMessage();

        if (conversationMessage == null) {
            return null;
        }

        MessageSnapshot snapshot = new MessageSnapshot();

        snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        snapshot.weight = 0; //一般的权重

        // The key and time come from the last message itself, not from the session object.
        snapshot.key = conversationMessage.sessionIdentifier;
        snapshot.unreadCount = getUnreadCount();
        snapshot.time = conversationMessage.createTime;
        snapshot.peerChannelToken = messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context));

        // Uses the exact lookup for the message's own session. A missing name falls back to the
        // numeric sender id, so sender 1005 with no cached name is shown as "1005".
        String senderName = assistInfoProvider.getInfoValue(conversationMessage.sessionIdentifier, "user/name/" + conversationMessage.sender);
        if (senderName == null)
            senderName = String.valueOf(conversationMessage.sender);

        // The digest computes its prefix through getMessageType separately from the messageType
        // field set below.
        snapshot.content = getDigest(senderName, conversationMessage);
        snapshot.state = conversationMessage.state;
        snapshot.title = getSessionTitle();

        snapshot.icon = getSessionIcon();
        snapshot.isMute = getMessageMuteFlag();
        snapshot.messageType = getMessageType();

        return snapshot;
    }


    /**
     * Refreshes only title, icon, mute and message type, and leaves key, time, unread count,
     * content and state as they were.
     */
    public void fillMessageSnapShotWithAssist(MessageSnapshot snapshot) {
        snapshot.title = getSessionTitle();
        snapshot.icon = getSessionIcon();
        snapshot.isMute = getMessageMuteFlag();
        snapshot.messageType = getMessageType();
    }


    /**
     * Returns null when either the session or the DTO is null. The result has no content, state,
     * mute flag or message type.
     */
    public MessageSnapshot getMessageSnapshotFromMessageDto(MessageDTO messageDTO) {
        MessageSnapshot messageSnapshot = null;
        if (messageSession == null) {
            return messageSnapshot;
        }
        if (messageDTO != null) {
            messageSnapshot = new MessageSnapshot();
            messageSnapshot.type = MessageSnapshotType.MESSAGE_SESSION;
            messageSnapshot.weight = 0; //一般的权重
            messageSnapshot.key = messageSession.getSessionIdentifier();
            messageSnapshot.unreadCount = getUnreadCount();
            messageSnapshot.time = messageDTO.getCreateTime();
            messageSnapshot.peerChannelToken = messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context));
            messageSnapshot.title = getSessionTitle();
            messageSnapshot.icon = getSessionIcon();
        }

        return messageSnapshot;

    }

    /**
     * One-to-one sessions get no prefix, and group sessions get "name:". Any session whose assist
     * message type equals the NOTICE code gets an empty prefix. For example, group sender "Ann"
     * gives "Ann:", but "" if the type is NOTICE.
     */
    private String getDigestPrefix(String senderName) {
        String type = getMessageType();
        String prefix = "";//不带前缀
        if (messageSession.getSessionType() != null)
        switch (messageSession.getSessionType()) {
            case U2U_CONTEXT_SESSION:
            case U2U_SESSION:
                //单聊时候无前缀
                break;
            case GROUP_SESSION:
            case G2G_SESSION:
                if (Utils.isNullString(senderName)) {
                    prefix = "";
                } else {
                    prefix = senderName + ":";
                }
                break;
        }

        if (Utils.isNullString(type)) {
            //do nothing,用默认前缀
        } else {
            //取得消息类型
            if (type.equals(UserMessageType.NOTICE.getCode())) {
                //如果是通告消息，前缀为空
                prefix = "";
            } else {
                //do nothing,用默认前缀
            }
        }

        return prefix;
    }

    private String getDigest(String senderName, ConversationMessage conversationMessage) {
        return getDigest(false, senderName, conversationMessage);
    }

    /**
     * For notifications, the prefix is "name:" whenever a name exists, regardless of session type
     * or notice type.
     */
    private String getDigest(boolean forNoti, String senderName, ConversationMessage conversationMessage) {
        String prefix = "";
        if (forNoti) {
            prefix = Utils.isNullString(senderName) ? "" : (senderName + ":");
        } else {
            prefix = getDigestPrefix(senderName);
        }

        // Unknown or unmapped body codes become UNKNOWN and take the default branch, which shows
        // the unsupported label.
        BodyType type = BodyType.fromCode(conversationMessage.bodyType);
        if (type == null) {
            type = BodyType.UNKNOWN;
        }
        String digest = null;
        switch (type) {
            // The stored json is a MessageDTO, and its body is the text. For example, prefix
            // "Ann:" and body "hi" give "Ann:hi".
            case TEXT:
                MessageDTO createGroupMessages = MessageDTO.fromJson(conversationMessage.json);
                digest = prefix + createGroupMessages.getBody();
                break;
            // Notify messages show their body with no sender prefix.
            case NOTIFY:
                MessageDTO notifyMessage = MessageDTO.fromJson(conversationMessage.json);
                digest = notifyMessage.getBody();
                break;
            case IMAGE:
                digest = prefix + context.getString(R.string.conversation_snapshot_type_picture); //图片
                break;
            case AUDIO:
                digest = prefix + context.getString(R.string.conversation_snapshot_type_voice); //语音
                break;
            case LINK:
                // The message body is itself JSON for a RichLinkDTO; its title follows the link
                // label, and a null DTO gives an empty title.
                RichLinkDTO richLinkDTO = GsonHelper.fromJson(MessageDTO.fromJson(conversationMessage.json).getBody(), RichLinkDTO.class);
                String title = "";
                if (richLinkDTO != null) {
                    title = richLinkDTO.getTitle();
                }

                digest = prefix + context.getString(R.string.conversation_snapshot_type_link) + title; //链接
                break;
            case INNER_LINK:
                // Inner links show only the body's title, with no prefix; a body that does not
                // parse gives "".
                InnerLinkBody body = GsonHelper.fromJson(MessageDTO.fromJson(conversationMessage.json).getBody(), InnerLinkBody.class);
                if (body == null) {
                    digest = "";
                } else {
                    digest = body.getTitle();
                }
                break;
            default:
                digest = prefix + context.getString(R.string.conversation_snapshot_type_unsupport); //不识别的消息
                break;

        }

        return digest;
    }

    /**
     * ConversationMessage创建Notification
     */
    public NotificationUtils.Model getNotification() {
        // Returns null when the session has no cached message; otherwise it posts the notification
        // through sendOut before returning the model.
        ConversationMessage conversationMessage = getLastConversationMessage();

        if (conversationMessage == null) {
            return null;
        }

        NotificationUtils.Model notification = new NotificationUtils.Model();

        // The id is fixed at 1 for every session.
        notification.id = 1;
        notification.title = context.getString(R.string.conversation_snapshot_notification);

        // Unlike the snapshot, the sender name uses the most-appropriate lookup for this session,
        // with the same numeric-id fallback.
        String senderName = getAssistInfoValue("user/name/" + conversationMessage.sender);
        if (senderName == null)
            senderName = String.valueOf(conversationMessage.sender);

        notification.content = getDigest(true, senderName, conversationMessage);

        Intent toConversation = new Intent();
        // SINGLE_TOP with CLEAR_TOP reuses the target activity if it is already on top, and
        // otherwise clears the activities above an existing instance.
        toConversation.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MessageDTO messageDTO = MessageDTO.fromJson(conversationMessage.json);
        if (messageDTO == null) {
            //nothing
        } else {
            long appId = messageDTO.getMetaAppId();
            // For meta app id 33, the "meta-object" JSON's doorType chooses curShowType 2 for 6
            // and 1 otherwise. The method posts and returns early, skipping the voice-remind and
            // session routing below. Any exception on this path drops to the normal route.
            if (appId == 33) {
                try {
                    Map<String, String> meta = messageDTO.getMeta();
                    String vlaue = meta.get("meta-object");
                    JSONObject jsonObject = new JSONObject(vlaue);
                    long type = jsonObject.getLong("doorType");
                    toConversation.setClass(context, AccesscontrolActivity.class);
                    toConversation.putExtra("intentSource", 1);
                    if (type == 6) {
                        toConversation.putExtra("curShowType", 2);
                    } else {
                        toConversation.putExtra("curShowType", 1);
                    }
                    notification.action = PendingIntent.getActivity(context, 0, toConversation, PendingIntent.FLAG_CANCEL_CURRENT);
                    notification.sendOut(context);
                    return notification;
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        if (messageDTO == null) {
            //nothing
        } else {
            // The voice-remind meta value, possibly null, is passed through as the notification's
            // sound channel.
            Map<String, String> meta = messageDTO.getMeta();
            if (meta != null) {
                String json = meta.get("voice-remind");
                notification.soundChannel = json;
            }
        }
        // Notice sessions open the notice list with the session id, the peer id and type 5. All
        // other sessions open the conversation screen with the session id and a back-to-main flag.
        if (ConversationUtils.getMessageType(context, conversationMessage.sessionIdentifier) == UserMessageType.NOTICE) {
            toConversation.setClass(context, NoticeListActivity.class);
            toConversation.putExtra("sessionIdentifier", conversationMessage.sessionIdentifier);
            toConversation.putExtra("id", messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context)));
            toConversation.putExtra("type", 5);
        } else {
            toConversation.setClass(context, ConversationActivity.class);
            toConversation.putExtra("key_session_id", conversationMessage.sessionIdentifier);
            toConversation.putExtra("key_back_to_main", true);
        }
        // FLAG_CANCEL_CURRENT with request code 0 cancels any matching pending intent first, so
        // the extras from this latest message are used.
        notification.action = PendingIntent.getActivity(context, 0, toConversation, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.sendOut(context);

        return notification;
    }

    /**
     * 获取会话最后一条会话消息
     */
    private ConversationMessage getLastConversationMessage() {
        ConversationMessage conversationMessage = null;
        // Selection and sort return the row with the highest _id for this session; the LIMIT is
        // appended through the sort-order argument.
        String selection = "session_identifier=?";

        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.PROJECTION,
                selection,
                new String[]{String.valueOf(messageSession.getSessionIdentifier())},
                "_id DESC LIMIT 1");
        // A null cursor is treated the same as an empty result.
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            // The loop body runs once, reading only the first row.
            do {
                conversationMessage = ConversationMessageBuilder.build(cursor);
            } while (false);
        }

        // The cursor is closed on the non-null path before returning, whether or not a row was
        // found.
        cursor.close();

        return conversationMessage;
    }

    private int getUnreadCount() {
        int unreadCount = 0;
        // Counts rows for this session with is_read=0 through a count(*) projection.
        String selection = "session_identifier=? AND is_read=0";

        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"count(*)"},
                selection,
                new String[]{String.valueOf(messageSession.getSessionIdentifier())},
                null);
        // A null cursor or no row leaves the count at 0.
        if (cursor == null) {
            return unreadCount;
        }

        if (cursor.moveToFirst()) {
            do {
                unreadCount = cursor.getInt(0);
            } while (false);
        }

        cursor.close();

        return unreadCount;
    }

}
