/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (the map SDK is a renderer and is not served):
 * the description of something to add to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
