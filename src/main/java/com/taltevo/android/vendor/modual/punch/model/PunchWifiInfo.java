/*
 * Holds one Wi-Fi access point's id, SSID, MAC address and BSSID, and converts it for the punch
 * feature. toPunchWifiInfo splits it into new entries that each carry the SSID and one address in
 * macAddress, and getPunchWifiDTO copies the SSID and MAC into the REST DTO. Equality and hashing
 * use only macAddress, so two instances with the same MAC but different SSIDs count as one in sets
 * and maps.
 */
package com.taltevo.android.vendor.modual.punch.model;

import com.taltevo.android.tools.Utils;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;
import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class PunchWifiInfo {

    private final static String TAG = PunchWifiInfo.class.getSimpleName();

    private Long id;
    private String ssid;
    private String macAddress;
    private String bssid;

    public PunchWifiInfo() {

    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Example: bssid "AA:BB" with macAddress "aa:bb" gives one entry, since the match ignores
     * case; bssid "11:22" with macAddress "aa:bb" gives two, the bssid entry first. The new
     * entries carry no id.
     */
    public List<PunchWifiInfo> toPunchWifiInfo() {

        List<PunchWifiInfo> list = new ArrayList<>();

        // The bssid is only added as a separate entry when it differs from the mac address
        if (null == bssid) {

        } else if (bssid.equalsIgnoreCase(macAddress)) {

        } else {
            PunchWifiInfo wifi = new PunchWifiInfo();
            wifi.setSsid(ssid);
            // The bssid goes into the copy's macAddress field, so callers read one address field
            // from every entry.
            wifi.setMacAddress(bssid);
            list.add(wifi);
        }

        if (Utils.isNullString(macAddress)) {

        } else {
            PunchWifiInfo wifi = new PunchWifiInfo();
            wifi.setSsid(ssid);
            wifi.setMacAddress(macAddress);
            list.add(wifi);
        }

        return list;
    }

    /**
     * Only the SSID and MAC are copied; id and bssid are left out of the DTO.
     */
    public PunchWiFiDTO getPunchWifiDTO(){
        PunchWiFiDTO wiFiDTO=new PunchWiFiDTO();
        wiFiDTO.setSsid(ssid);
        wiFiDTO.setMacAddress(macAddress);
        return wiFiDTO;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PunchWifiInfo)) return false;

        PunchWifiInfo that = (PunchWifiInfo) o;
        // Two instances whose MACs are both null are equal. The comparison is case-sensitive,
        // unlike the bssid check in toPunchWifiInfo.
        return getMacAddress() != null ? getMacAddress().equals(that.getMacAddress()) : that.getMacAddress() == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the MAC, and uses 0 when it is null.
        return getMacAddress() != null ? getMacAddress().hashCode() : 0;
    }
}
