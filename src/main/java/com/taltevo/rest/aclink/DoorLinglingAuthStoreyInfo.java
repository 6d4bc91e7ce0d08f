package com.taltevo.rest.aclink;

/**
 * A storey a door key opens, with the name shown for it.
 */
public class DoorLinglingAuthStoreyInfo {
    private Integer storey;
    private String displayName;

    public Integer getStorey() {
        return storey;
    }

    public void setStorey(Integer storey) {
        this.storey = storey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
