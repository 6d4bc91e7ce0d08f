package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/listUserRelatedScenesByCurrentType.
 */
public class ListUserRelatedScenesByCurrentTypeCommand {
    private String sceneType;

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
