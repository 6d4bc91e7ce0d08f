package com.taltevo.rest.common;

import java.util.List;

/**
 * The data of a launchpad "phone call" action; Action2Router reads it from JSON.
 */
public class PhoneCallActionData {
    private List<String> callPhones;

    public List<String> getCallPhones() {
        return callPhones;
    }

    public void setCallPhones(List<String> callPhones) {
        this.callPhones = callPhones;
    }
}
