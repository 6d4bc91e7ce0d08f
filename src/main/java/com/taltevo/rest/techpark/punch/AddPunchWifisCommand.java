package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;

/**
 * The parameters of /techpark/punch/addPunchWifis: the Wi-Fi networks to add to the punch rule.
 */
public class AddPunchWifisCommand {
    private List<PunchWiFiDTO> wifis;

    public List<PunchWiFiDTO> getWifis() {
        return wifis;
    }

    public void setWifis(List<PunchWiFiDTO> wifis) {
        this.wifis = wifis;
    }
}
