/*
 * A mutable pair of plate number and lock byte; ParkingCarLockStatus.fromCode turns that byte into
 * UNLOCK for 1, LOCK for 2 and null for anything else.
 */
package com.taltevo.rest.parking;

/**
 * Whether a car is locked in its parking lot.
 */
public class ParkingCarLockInfoDTO {
    private String plateNumber;
    private Byte lockStatus;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }
}
