/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (the map SDK is a renderer and is not served):
 * something shown on a BaiduMap, carrying the app's extra info until it is removed.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
