/*
 * Describes one outgoing message: sender, app, body text with a separate body type, a list of
 * MessageChannel targets, a context pair and a delivery option.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.messaging.MessageChannel;

import java.util.List;

/**
 * The parameters of a send message request.
 */
public class SendMessageCommand {
    /**
     * A Long like the appId of FetchPastToRecentMessageCommand.
     */
    private Long appId;
    private String body;
    /**
     * bodyType is a free String, so nothing here ties it to the format of body.
     */
    private String bodyType;
    /**
     * The setter keeps the caller's list reference, so later edits to that list change what this
     * command holds.
     */
    private List<MessageChannel> channels;
    /**
     * contextToken and contextType travel as a pair of Strings, and either one can be null on its
     * own.
     */
    private String contextToken;
    private String contextType;
    /**
     * An Integer, so it is null when unset; no range check happens here.
     */
    private Integer deliveryOption;
    private Long senderUid;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public String getContextToken() {
        return contextToken;
    }

    public void setContextToken(String contextToken) {
        this.contextToken = contextToken;
    }

    public String getContextType() {
        return contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public Integer getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(Integer deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }
}
