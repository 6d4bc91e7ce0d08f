package com.taltevo.rest.yellowPage;

/**
 * The display mode a service alliance category asks for.
 */
public class ServiceAllianceDisplayModeDTO {
    private Byte displayMode;

    public Byte getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(Byte displayMode) {
        this.displayMode = displayMode;
    }
}
