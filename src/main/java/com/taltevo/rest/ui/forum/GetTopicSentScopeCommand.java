/*
 * Mutable holder of two string request values, a scene token and a scope type, each stored and
 * returned unchanged by its own accessor with no checks.
 */
package com.taltevo.rest.ui.forum;

/**
 * Parameters of the getTopicSentScope call.
 */
public class GetTopicSentScopeCommand {
    private String sceneToken;
    private String scopeType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }
}
