package com.taltevo.rest.common;

/**
 * The data of a launchpad "send msg" action; Action2Router reads it from JSON.
 */
public class SendMsgActionData {
    private String dstChannel;
    private Long dstChannelId;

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
}
