/*
 * Carries a login token and a namespace id for a token logon; the token is a String like the
 * loginToken field that LogonCommandResponse returns.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/logonByToken.
 */
public class LogonByTokenCommand {
    private String loginToken;
    private Integer namespaceId;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
