package com.taltevo.rest.common;

/**
 * The data of a launchpad "parking recharge" action; Action2Router reads it from JSON.
 */
public class ParkingRechargeActionData {
    private Byte searchCarFlag;

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }

    public void setSearchCarFlag(Byte searchCarFlag) {
        this.searchCarFlag = searchCarFlag;
    }
}
