/*
 * Holds the inputs of /parking/getOpenCardInfo: owner type and id, lot id, plate number and a
 * parkingRequestId. That last field is what sets it apart from GetCarLocationCommand.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of /parking/getOpenCardInfo.
 */
public class GetOpenCardInfoCommand {
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    /**
     * Boxed Long, so an absent request id is null. Nothing in this class checks that this or any
     * other field was set before the command is sent.
     */
    private Long parkingRequestId;
    private String plateNumber;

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

    public Long getParkingRequestId() {
        return parkingRequestId;
    }

    public void setParkingRequestId(Long parkingRequestId) {
        this.parkingRequestId = parkingRequestId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
