package com.taltevo.android.plugin.accesscontrol.model;

/**
 * What the door-access screen offers, cached as JSON by the route and the developer options before the screen opens:
 * each flag is 1 for on, 0 for off (Bluetooth keys, QR keys, the "my keys" entry, full screen brightness on the QR
 * page).
 */
public class AccessCapability {
    private int isSupportSmart;
    private int isSupportQR;
    private int isShowMyKey;
    private int isHighlight;

    public int getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(int isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }

    public int getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(int isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public int getIsShowMyKey() {
        return isShowMyKey;
    }

    public void setIsShowMyKey(int isShowMyKey) {
        this.isShowMyKey = isShowMyKey;
    }

    public int getIsHighlight() {
        return isHighlight;
    }
}
