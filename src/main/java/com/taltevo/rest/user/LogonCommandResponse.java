/*
 * Holds what a logon returns: a list of access point strings, a content server string, a login
 * token and the user's uid.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * The result of a logon call.
 */
public class LogonCommandResponse {
    /**
     * The setter stores the list reference as given and the getter returns that same reference, so
     * changes to the list show through.
     */
    private List<String> accessPoints;
    private String contentServer;
    /**
     * The same String type as LogonByTokenCommand.loginToken.
     */
    private String loginToken;
    private Long uid;

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
