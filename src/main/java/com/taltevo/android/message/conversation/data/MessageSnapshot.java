package com.taltevo.android.message.conversation.data;

import android.support.annotation.NonNull;

import com.taltevo.rest.messaging.UserMessageType;

public class MessageSnapshot implements Comparable<MessageSnapshot> {

    public String key;

    public MessageSnapshotType type;

    public int state;               // 状态

    public boolean isMute;

    public long loginAccount;

    public long peerChannelToken;   // 对方的标识

    public String object;


    public int _id;

    public long time;

    public int weight;              // 权重

    public int unreadCount;         // 未读消息个数

    public String icon;
    public int iconBackground;

    public String title;
    public String content;

    public String messageType;


    public int tableVersion;

    public MessageSnapshot(){
    }


    /**
     * Order: peer token 2, then 3, then notices, then newer time. On equal time, equal unread
     * counts put the larger _id first. Otherwise zero unread goes last, then higher weight, then
     * larger _id. This never returns 0.
     */
    @Override
    public int compareTo(@NonNull MessageSnapshot o) {
        //system message always on front
        if(this.peerChannelToken == 2L){
            return -1;
        }
        else if(o.peerChannelToken == 2L){
            return 1;
        }
        else if(this.peerChannelToken == 3L){
            return -1;
        }
        else if(o.peerChannelToken == 3L){
            return 1;
        }

        //if are notice, always on front
        if(this.messageType == null){
        }
        else if(this.messageType.equals(UserMessageType.NOTICE.getCode())){
            return -1;
        }
        if(o.messageType == null){
        }
        else if(o.messageType.equals(UserMessageType.NOTICE.getCode())){
            return 1;
        }

        //至此说明两个都不是公告

        //time 新的在前
        if (time != o.time) {
            return time > o.time ? -1 : 1;
        }

        //time 相同，看unreadCount
        if(unreadCount == o.unreadCount){
            //未读数相同,看_id, 大的在前
            return _id > o._id ? -1 : 1;
        }

        // Unread counts differ here, so at most one of the two is 0.
        if(unreadCount == 0){
            //自己时0在后
            return 1;
        }

        if(o.unreadCount == 0){
            //对方时0在后
            return -1;
        }


        //至此，两个都不是0，看权重
        if(weight != o.weight){
            return weight > o.weight ? -1 : 1;
        }


        //权重相同，看_id
        return _id > o._id ? -1 : 1;
    }

}
