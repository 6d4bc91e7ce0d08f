package com.taltevo.rest.common;

/**
 * The data of a launchpad "biz detail" action; Action2Router reads it from JSON.
 */
public class BizDetailActionData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
