/*
 * Describes one message as mutable fields and builds one from JSON text with a shared Gson
 * instance. fromJson maps JSON keys onto fields of the same name, building each nested
 * MessageChannel through its no-argument constructor, and keys with no matching field are dropped.
 * Every field is boxed or a reference, so any key absent from the JSON leaves its field null.
 */
package com.taltevo.rest.messaging;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;

/**
 * A message as the server describes it.
 */
public class MessageDTO {
    /**
     * One instance serves every call; Gson instances hold no per-call state and may be shared
     * across threads.
     */
    private static final Gson GSON = new Gson();

    private Long appId;
    /**
     * Kept as raw text next to bodyType; this class never decodes it.
     */
    private String body;
    private String bodyType;
    private List<MessageChannel> channels;
    private String contextToken;
    private String contextType;
    private Long createTime;
    private Map<String, String> meta;
    private Long metaAppId;
    private Long senderUid;
    private Long storeSequence;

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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public Long getMetaAppId() {
        return metaAppId;
    }

    public void setMetaAppId(Long metaAppId) {
        this.metaAppId = metaAppId;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public void setStoreSequence(Long storeSequence) {
        this.storeSequence = storeSequence;
    }

    /**
     * The message in the JSON text, or null for null or text that is not a message.
     */
    public static MessageDTO fromJson(String json) {
        // Gson sets fields directly by reflection, so no setter runs during parsing. For example,
        // {"appId":5} yields appId 5 with every other field null, while [1] or {"appId":"x"} fails
        // with a JsonSyntaxException, a JsonParseException subclass, and gives null.
        try {
            return GSON.fromJson(json, MessageDTO.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
