package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/listSearchTypesByScene.
 */
public class ListSearchTypesBySceneCommand {
    private String sceneToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
