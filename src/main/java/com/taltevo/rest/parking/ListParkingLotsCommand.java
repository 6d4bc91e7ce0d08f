/*
 * A mutable request bean with only owner type and owner id, naming no lot; both fields start null
 * and are not checked.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of the parking lot list call.
 */
public class ListParkingLotsCommand {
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
