package com.taltevo.rest.common;

/**
 * The data of a launchpad "settle" action; Action2Router reads it from JSON.
 */
public class SettleActionData {
    private String rentType;

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }
}
