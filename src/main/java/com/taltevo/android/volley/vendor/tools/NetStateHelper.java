/*
 * Reads network state from Android system services: whether the active network is connected Wi-Fi,
 * and the device's Wi-Fi IPv4 address as text.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The kind of network the device is on.
 */
public class NetStateHelper {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as not on Wi-Fi,
        // rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The device's Wi-Fi address as dotted text, or "" when it has none.
     */
    public static String getIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // Zero stands for no address; it is also used when the Wi-Fi service or its connection
        // info is missing.
        if (ip == 0) {
            return "";
        }
        // The address is packed low byte first, so 0x0100A8C0 prints as 192.168.0.1.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
