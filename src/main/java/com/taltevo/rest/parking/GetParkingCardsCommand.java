/*
 * A mutable bean carrying owner, lot, plate and organization fields through plain getters and
 * setters, with no validation or defaults, so each field stays null until its setter runs.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of /parking/getParkingCards.
 */
public class GetParkingCardsCommand {
    /**
     * A plain String rather than a ParkingOwnerType; mapped through ParkingOwnerType.fromCode,
     * anything other than "community" gives null.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private Long organizationId;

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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
