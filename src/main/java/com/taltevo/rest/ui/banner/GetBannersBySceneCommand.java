/*
 * Carries three string selectors: scene token, banner location and banner group. Each is stored as
 * given and may be null, and this class does no validation.
 */
package com.taltevo.rest.ui.banner;

/**
 * Parameters of the getBannersByScene call.
 */
public class GetBannersBySceneCommand {
    private String sceneToken;
    private String bannerLocation;
    private String bannerGroup;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getBannerLocation() {
        return bannerLocation;
    }

    public void setBannerLocation(String bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public void setBannerGroup(String bannerGroup) {
        this.bannerGroup = bannerGroup;
    }
}
