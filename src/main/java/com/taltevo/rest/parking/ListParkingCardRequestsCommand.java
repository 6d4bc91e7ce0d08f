/*
 * A mutable request bean of owner, lot and plate filters plus a page anchor, with plain accessors
 * and no checks on any field.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of the parking card request list call.
 */
public class ListParkingCardRequestsCommand {
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    /**
     * A boxed Long, so a first request can leave it null; this bean only carries the value and
     * sets no default.
     */
    private Long pageAnchor;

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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
