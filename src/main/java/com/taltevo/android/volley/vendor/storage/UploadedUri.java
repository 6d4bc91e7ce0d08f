package com.taltevo.android.volley.vendor.storage;

/**
 * Where an uploaded file now lives: its content-server uri (what commands refer to) and a url to fetch it.
 */
public class UploadedUri {
    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
