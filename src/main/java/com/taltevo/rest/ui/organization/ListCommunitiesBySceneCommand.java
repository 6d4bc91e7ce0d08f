package com.taltevo.rest.ui.organization;

/**
 * The parameters of a list communities by scene request.
 */
public class ListCommunitiesBySceneCommand {
    private String sceneToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
