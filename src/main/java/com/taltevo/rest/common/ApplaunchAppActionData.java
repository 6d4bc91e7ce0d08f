package com.taltevo.rest.common;

/**
 * The data of a launchpad "applaunch app" action; Action2Router reads it from JSON.
 */
public class ApplaunchAppActionData {
    private String download;
    private String pkg;

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
