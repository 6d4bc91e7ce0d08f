/*
 * Carries only the scene token for listing search categories; plain accessors.
 */
package com.taltevo.rest.community_map;

/**
 * Parameters of the listCommunityMapSearchTypes call.
 */
public class ListCommunityMapSearchTypesCommand {
    private String sceneToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
