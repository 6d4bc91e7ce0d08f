/*
 * Carries one statistics event log entry: the device time, event name, log id, a map of string
 * parameters, a session id and a version string, all as nullable mutable fields.
 */
package com.taltevo.rest.statistics.event;

import java.util.Map;

/**
 * A stat event log as the server describes it.
 */
public class StatEventLogDTO {
    private Long deviceTime;
    private String eventName;
    private Long logId;
    /**
     * Stored and returned as the same map object, so edits through getParam change this entry;
     * keys and values are both strings, so numbers must be written as text.
     */
    private Map<String, String> param;
    private String sessionId;
    private String version;

    public Long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
