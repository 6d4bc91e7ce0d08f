/*
 * Answer payload of the allowed punch locations: geo points, each with its radius, and Wi-Fi
 * networks by SSID and MAC address; either list may be null when unset.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.techpark.punch.admin.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;

/**
 * The places and Wi-Fi networks the user may punch at.
 */
public class ListPunchSupportiveAddressCommandResponse {
    private List<PunchGeoPointDTO> points;
    private List<PunchWiFiDTO> wifis;

    public List<PunchGeoPointDTO> getPoints() {
        return points;
    }

    public void setPoints(List<PunchGeoPointDTO> points) {
        this.points = points;
    }

    public List<PunchWiFiDTO> getWifis() {
        return wifis;
    }

    public void setWifis(List<PunchWiFiDTO> wifis) {
        this.wifis = wifis;
    }
}
