/*
 * A mutable bean of three fields with a getter and setter each; nothing is validated or defaulted,
 * so ownerType, ownerId and parkingLotId stay null until set and callers must check them.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of /parking/getParkingCarNums.
 */
public class GetParkingCarNumsCommand {
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;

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

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
