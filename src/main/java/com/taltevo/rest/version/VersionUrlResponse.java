/*
 * Holds two URL strings, one to download from and one for information, exactly as set; nothing
 * here parses or validates them, so either may be null.
 */
package com.taltevo.rest.version;

/**
 * The result of a version url call.
 */
public class VersionUrlResponse {
    private String downloadUrl;
    private String infoUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }
}
