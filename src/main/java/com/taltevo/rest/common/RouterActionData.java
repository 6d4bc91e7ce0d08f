package com.taltevo.rest.common;

/**
 * The data of a launchpad "router" action; Action2Router reads it from JSON.
 */
public class RouterActionData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
