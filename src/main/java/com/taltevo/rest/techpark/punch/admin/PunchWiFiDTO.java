/*
 * Holds a network's SSID and MAC address as plain strings with no format check; it is used in both
 * the add-Wi-Fi request and the allowed-address answer.
 */
package com.taltevo.rest.techpark.punch.admin;

/**
 * A Wi-Fi network the user may punch on.
 */
public class PunchWiFiDTO {
    private String ssid;
    private String macAddress;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
