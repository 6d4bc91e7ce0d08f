package com.taltevo.rest.common;

/**
 * The data of a launchpad "offline web app" action; Action2Router reads it from JSON.
 */
public class OfflineWebAppActionData {
    private String entryUrl;
    private String realm;

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}
