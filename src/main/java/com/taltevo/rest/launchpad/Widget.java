package com.taltevo.rest.launchpad;

/**
 * Widgets a launchpad layout group can be shown with.
 */
public enum Widget {
    NEWS("news");

    private String code;

    Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
