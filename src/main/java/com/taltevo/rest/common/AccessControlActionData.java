/*
 * Holds the fields of an access control action: string ids for a door and for hardware, and three
 * Integer flags for key showing, QR and smart support. Each accessor reads or writes one field
 * with no checks.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "access control" action; Action2Router reads it from JSON.
 */
public class AccessControlActionData {
    private String doorId;
    private String hardwareId;
    /**
     * Integer rather than boolean, so a flag can be null when absent. This class does not check
     * which values the flags take.
     */
    private Integer isSupportKeyShowing;
    private Integer isSupportQR;
    private Integer isSupportSmart;

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Integer getIsSupportKeyShowing() {
        return isSupportKeyShowing;
    }

    public void setIsSupportKeyShowing(Integer isSupportKeyShowing) {
        this.isSupportKeyShowing = isSupportKeyShowing;
    }

    public Integer getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(Integer isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public Integer getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(Integer isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }
}
