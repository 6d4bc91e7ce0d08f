package com.taltevo.rest.rpc;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A push frame: its version, app id, payload class name and the payload as JSON text.
 */
public class PduFrame {
    private static final Gson GSON = new Gson();

    private String version;
    private Long appId;
    private String name;
    private String payload;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The payload as the JSON text carried in the frame.
     */
    public String getEncodedPayload() {
        return payload;
    }

    /**
     * Carries the payload as JSON text and names the frame by the payload's simple class name.
     */
    public void setPayload(Object payload) {
        this.name = payload.getClass().getSimpleName();
        this.payload = GSON.toJson(payload);
    }

    /**
     * The payload parsed as the given class, or null when the frame has none.
     */
    public <T> T getPayload(Class<T> clazz) {
        return GSON.fromJson(payload, clazz);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /**
     * The frame in the JSON text, or null for null or text that is not a frame.
     */
    public static PduFrame fromJson(String json) {
        try {
            return GSON.fromJson(json, PduFrame.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
