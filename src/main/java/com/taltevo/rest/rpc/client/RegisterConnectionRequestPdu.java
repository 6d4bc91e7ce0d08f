package com.taltevo.rest.rpc.client;

/**
 * The payload that registers a push connection with the user's login token.
 */
public class RegisterConnectionRequestPdu {
    private String token;

    public RegisterConnectionRequestPdu(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
