package com.taltevo.rest.common;

/**
 * The data of a launchpad "down app" action; Action2Router reads it from JSON.
 */
public class DownAppActionData {
    private String androidUrl;
    private String iosUrl;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }
}
