/*
 * A mutable request bean with only owner type and owner id, and no lot or paging field; both are
 * null until set and are not validated.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of /parking/listParkingRechargeOrders.
 */
public class ListParkingRechargeOrdersCommand {
    private String ownerType;
    private Long ownerId;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
