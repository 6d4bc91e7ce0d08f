/*
 * Carries only the scene token as an opaque, nullable string; nothing here parses or checks it.
 */
package com.taltevo.rest.ui.forum;

/**
 * Parameters of the getTopicQueryFilter call.
 */
public class GetTopicQueryFilterCommand {
    private String sceneToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
