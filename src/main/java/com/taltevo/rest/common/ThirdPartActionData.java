package com.taltevo.rest.common;

/**
 * The data of a launchpad "third part" action; Action2Router reads it from JSON.
 */
public class ThirdPartActionData {
    private Byte declareFlag;
    private String url;

    public Byte getDeclareFlag() {
        return declareFlag;
    }

    public void setDeclareFlag(Byte declareFlag) {
        this.declareFlag = declareFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
