/*
 * Decides whether an incoming message should stop here (true) or continue to be delivered (false).
 * The constructor scans this class's own methods for MetaAppHandler annotations and stores them in
 * a map keyed "id/objectType". judge then applies three checks in order. First, the include and
 * exclude lists of user ids in the message meta are checked against the local uid. Second, a
 * matching annotated handler runs and its result is returned. Third, the message stops if it
 * targets a muted group or carries both action fields.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberMuteNotificationFlag;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 用来针对用户消息进行拦截处理
 */
public class MessageBlocker {
    private MessageSessionManager messageSessionManager;
    /**
     * Maps "metaAppId/objectType" to an annotated handler method. It is filled once in the
     * constructor and only read afterwards by judge. A key whose objectType is "*" serves as the
     * fallback for every object type under that id.
     */
    private HashMap<String, Method> handler;
    private Context context;

    public MessageBlocker(Context context, MessageSessionManager messageSessionManager) {
        this.context = context;
        this.messageSessionManager = messageSessionManager;
        // The handler map must be built before judge can dispatch anything, so it is collected
        // eagerly at construction.
        collectHandler();
    }

    /**
     * getDeclaredMethods on getClass() returns only the methods declared by the runtime class
     * itself, not inherited ones. Two methods with the same id and objectType share one key, so
     * the one met later overwrites the earlier entry.
     */
    private void collectHandler() {
        handler = new HashMap<>();
        Method[] methods = getClass().getDeclaredMethods();
        for (Method method : methods) {
            MetaAppHandler metaAppHandler = method.getAnnotation(MetaAppHandler.class);
            if (metaAppHandler == null) {
                continue;
            }
            // The handlers are private, so they must be made accessible before Method.invoke can
            // call them from judge.
            method.setAccessible(true);
            handler.put(metaAppHandler.id() + "/" + metaAppHandler.objectType(), method);
        }
    }

    /**
     * 判断消息是否继续往下传递
     *
     * @param messageDTO 原消息
     * @return true:消息阻塞，不继续往下传递。
     * false：消息继续传递。
     */
    public boolean judge(MessageDTO messageDTO) {
        Map<String, String> meta = messageDTO.getMeta();
        if (null != meta) {
            // "include" is a JSON array of user ids. When it is present and parses, only messages
            // listing the local uid get through. For example, an include of [5,7] with uid 9
            // returns true.
            if (!Utils.isNullString(meta.get("include"))) {
                Gson gson = GsonHelper.newGson();
                List<Long> listInclude = gson.fromJson(meta.get("include"), new TypeToken<List<Long>>() {
                }.getType());
                // When the JSON parses to null, the filter is skipped rather than blocking the
                // message.
                if (listInclude == null) {
                    // ignore ...
                } else if (!listInclude.contains(LocalPreferences.getUid(context))) {
                    //过滤掉不是推送给我的消息
                    return true;
                }
            }
            // "exclude" works the other way round: a message whose list contains the local uid is
            // stopped. An empty or absent value leaves the message untouched.
            if (!Utils.isNullString(meta.get("exclude"))) {
                Gson gson = GsonHelper.newGson();
                List<Long> listExclude = gson.fromJson(meta.get("exclude"), new TypeToken<List<Long>>() {
                }.getType());
                if (listExclude == null) {
                    // ignore ...
                } else if (listExclude.contains(LocalPreferences.getUid(context))) {
                    //过滤掉要剔除的消息
                    return true;
                }
            }
        }


        // Dispatch needs both metaAppId and a non-empty meta-object-type. If either is missing,
        // the message skips dispatch and goes straight to the mute and action checks.
        if (meta != null && meta.get("metaAppId") != null) {
            if (!Utils.isNullString(meta.get("meta-object-type"))) {
                Method method = handler.get(meta.get("metaAppId") + "/" + meta.get("meta-object-type"));
                // The exact type is looked up first and the "*" entry second. If neither exists,
                // the message passes on at once, so the mute and action checks never run for it.
                if (method == null) {
                    method = handler.get(meta.get("metaAppId") + "/" + "*");
                    if (method == null) {
                        return false;
                    }
                }
                try {
                    // The handler's boolean becomes the final answer. If the reflective call
                    // throws, the exception is printed and control falls through to the mute check
                    // instead.
                    return (boolean) method.invoke(this, messageDTO);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        //不是消息免打扰消息就继续往下走
        if (isMuteMessage(messageDTO)) {
            return true;
        }
        return judgeActionMsg(messageDTO);
    }

    /**
     * 处理actionType和actionData字段
     */
    private boolean judgeActionMsg(MessageDTO messageDTO) {
        if (messageDTO == null) {
            return false;
        }
        Map<String, String> meta = messageDTO.getMeta();
        if (meta == null) {
            return false;
        }
        if (!meta.containsKey("actionType")) {
            return false;
        }
        if (!meta.containsKey("actionData")) {
            return false;
        }
        PushNotification.getInstance(context).sendNotification(messageDTO);
        return true;
    }

    /**
     * 判断是否为群消息免打扰消息
     */
    private boolean isMuteMessage(MessageDTO messageDTO) {
        if (messageDTO == null) {
            return false;
        }
        List<MessageChannel> messageChannelList = messageDTO.getChannels();
        if (messageChannelList == null) {
            return false;
        }
        if (messageChannelList.size() > 0) {
            for (MessageChannel messageChannel : messageChannelList) {
                if (messageChannel == null) {
                    continue;
                }
                if (Utils.isNullString(messageChannel.getChannelType())) {
                    continue;
                }
                if (!messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                    continue;
                }
                if (Utils.isNullString(messageChannel.getChannelToken())) {
                    continue;
                }

                // A token that is not a number leaves groupId at 0, and that value is still used
                // for the cache lookup.
                long groupId = 0;
                try {
                    groupId = Long.parseLong(messageChannel.getChannelToken());
                } catch (NumberFormatException e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);

                if (groupDTO == null) {
                    continue;
                }
                //返回是否为群消息免打扰消息
                if (groupDTO.getMuteNotificationFlag() == GroupMemberMuteNotificationFlag.MUTE.getCode()) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * 家庭成功入住回调
     * 1. 更新小区
     * 2. 更新家庭信息
     */
    @MetaAppHandler(id = "9", objectType = "family.agreeToJoin")
    private boolean agreeToJoinFamily(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 3);
        DataSync.startService(TaltevoApp.getContext(), 4);
        return true;
    }

    /**
     * 某人离开了群组
     * 1. 如果自己是群主，是会收到这个消息的
     * 2. 某人是自己，则会退出群聊，并从通讯录中移除群
     */
    @MetaAppHandler(id = "12", objectType = "group.member.delete")
    private boolean onGroupMemberDelete(MessageDTO messageDTO) {
        List<MessageChannel> messageChannelList = messageDTO.getChannels();
        if (messageChannelList != null) {
            if (messageChannelList.size() > 0) {
                for (MessageChannel messageChannel : messageChannelList) {
                    if (messageChannel == null) {
                        continue;
                    }
                    if (Utils.isNullString(messageChannel.getChannelType())) {
                        continue;
                    }
                    if (!messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                        continue;
                    }
                    if (Utils.isNullString(messageChannel.getChannelToken())) {
                        continue;
                    }
                    //获取token，也就是groupId
                    try {
                        long groupId = Long.parseLong(messageChannel.getChannelToken());
                        EventBus.getDefault().post(new RevokedByGroupManagerEvent(groupId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 在加入群组一段时间后，自由加入群组，群成员增加
     * 1. 它可能是自己，表示被后台管理员审核通过。
     * 2. 可能是其他人，表示该人被后台管理员审核通过。
     */
    @MetaAppHandler(id = "12", objectType = "group.inviteToJoin.free")
    private boolean onAddToGroupMember(MessageDTO messageDTO) {
        List<MessageChannel> messageChannelList = messageDTO.getChannels();
        if (messageChannelList != null) {
            if (messageChannelList.size() > 0) {
                for (MessageChannel messageChannel : messageChannelList) {
                    if (messageChannel == null) {
                        continue;
                    }
                    if (Utils.isNullString(messageChannel.getChannelType())) {
                        continue;
                    }
                    if (!messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                        continue;
                    }
                    if (Utils.isNullString(messageChannel.getChannelToken())) {
                        continue;
                    }
                    try {
                        long groupId = Long.parseLong(messageChannel.getChannelToken());
                        EventBus.getDefault().post(new AddByGroupManagerEvent(groupId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Starts sync pass 2 and returns false, so unlike the other handlers this message still
     * continues down the pipeline.
     */
    @MetaAppHandler(id = "31", objectType = "enterprise.listEnterpriseByPhone")
    private boolean listEnterpriseByPhone(MessageDTO messageDTO) {
        DataSync.startService(context, 2);
        return false;
    }

    /**
     * Identical effect to agreeToJoinFamily: it starts sync passes 3 and 4 and stops the message.
     */
    @MetaAppHandler(id = "31", objectType = "enterprise.agreeToJoin")
    private boolean agreeToJoinEnterprise(MessageDTO messageDTO) {
        DataSync.startService(TaltevoApp.getContext(), 3);
        DataSync.startService(TaltevoApp.getContext(), 4);
        return true;
    }
}
