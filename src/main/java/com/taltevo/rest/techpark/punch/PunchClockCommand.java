package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/punchClock: a punch now, with where it was made (the position, or the BSSID of
 * the connected Wi-Fi).
 */
public class PunchClockCommand {
    private Double longitude;
    private Double latitude;
    private String wifiMac;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
