/*
 * Decides whether the user may punch over Wi-Fi. initStatus checks that the rule has Wi-Fi entries
 * and that Wi-Fi is on, reads the connected network once, and sets success when it matches an
 * entry, otherwise out of range. The connected network is kept in mConnected so getRequest can
 * send its MAC with the punch. The status is read once per initStatus call and does not follow
 * later network changes.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.taltevo.android.vendor.modual.punch.model.PunchWifiInfo;
import com.taltevo.android.vendor.modual.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

/**
 * The punch area of the Wi-Fi rule: in range while the connected Wi-Fi is one of the rule's (same SSID and a BSSID
 * equal to its MAC address, letter case aside).
 */
public class WifiPunchStatusAreaView extends PunchButtonAreaView {

    /**
     * Null before initStatus and whenever no network is connected; rebuilt on each initStatus.
     */
    private PunchWifiInfo mConnected;

    public WifiPunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response,
                                   View.OnClickListener onPunchClickListener) {
        super(context, response, onPunchClickListener);
    }

    @Override
    protected void initStatus() {
        // With no Wi-Fi entries in the rule nothing can match, so the rule counts as unset before
        // Wi-Fi is checked.
        if (mResponse == null || mResponse.getWifis() == null || mResponse.getWifis().isEmpty()) {
            setStatus(STATUS_UNSET);
            return;
        }
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            setStatus(STATUS_NOT_OPENED);
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // Cleared first so a later initStatus without a connection does not keep the earlier
        // network and send its MAC.
        mConnected = null;
        if (info != null && info.getBSSID() != null) {
            mConnected = new PunchWifiInfo();
            // Surrounding quotes are stripped so a network reported as "Office" with quotes
            // compares equal to an entry named Office; a null SSID stays null.
            mConnected.setSsid(info.getSSID() == null ? null : info.getSSID().replaceAll("^\"|\"$", ""));
            mConnected.setBssid(info.getBSSID());
            // The BSSID is stored as both bssid and MAC address; matches reads the one and
            // getRequest the other.
            mConnected.setMacAddress(info.getBSSID());
        }
        setStatus(mConnected != null && matches(mConnected) ? STATUS_SUCCESS : STATUS_OUT_OF_RANGE);
    }

    /**
     * Compares the BSSID with each entry's MAC ignoring letter case, so AA:BB equals aa:bb; an
     * entry with no SSID matches on MAC alone, one with an SSID also needs the exact same name.
     * getBssid is non-null here because mConnected is only built from a non-null BSSID.
     */
    private boolean matches(PunchWifiInfo connected) {
        for (PunchWiFiDTO wifi : mResponse.getWifis()) {
            if (connected.getBssid().equalsIgnoreCase(wifi.getMacAddress())
                    && (wifi.getSsid() == null || wifi.getSsid().equals(connected.getSsid()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void currentNotOpened() {
        mTvStatus.setText("未开启WiFi");
        mBtnPunch.setEnabled(false);
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        // The connected network's MAC is sent even when it matched no entry; with no connection
        // the command goes without one.
        if (mConnected != null) {
            cmd.setWifiMac(mConnected.getMacAddress());
        }
        return new PunchClockRequest(mContext, cmd);
    }
}
