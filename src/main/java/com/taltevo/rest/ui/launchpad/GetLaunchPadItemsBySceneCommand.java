/*
 * Mutable holder of three string request values: scene token, item location and item group. Each
 * accessor only stores or returns its field, so any value left unset stays null.
 */
package com.taltevo.rest.ui.launchpad;

/**
 * Parameters of the getLaunchPadItemsByScene call.
 */
public class GetLaunchPadItemsBySceneCommand {
    private String sceneToken;
    /**
     * A free string; no set of allowed locations is checked here.
     */
    private String itemLocation;
    private String itemGroup;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }
}
