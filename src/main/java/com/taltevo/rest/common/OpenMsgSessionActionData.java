/*
 * Holds both ends of a message session action, source and destination, each as a channel string
 * plus a Long channel id, along with the sender's uid.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "open msg session" action; Action2Router reads it from JSON.
 */
public class OpenMsgSessionActionData {
    /**
     * Paired with dstChannelId. SendMsgActionData keeps the same destination pair but has no
     * source fields and no senderUid.
     */
    private String dstChannel;
    private Long dstChannelId;
    private Long senderUid;
    private String srcChannel;
    private Long srcChannelId;

    public String getDstChannel() {
        return dstChannel;
    }

    public void setDstChannel(String dstChannel) {
        this.dstChannel = dstChannel;
    }

    public Long getDstChannelId() {
        return dstChannelId;
    }

    public void setDstChannelId(Long dstChannelId) {
        this.dstChannelId = dstChannelId;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public void setSrcChannel(String srcChannel) {
        this.srcChannel = srcChannel;
    }

    public Long getSrcChannelId() {
        return srcChannelId;
    }

    public void setSrcChannelId(Long srcChannelId) {
        this.srcChannelId = srcChannelId;
    }
}
