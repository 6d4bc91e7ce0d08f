/*
 * Plain bean for a vehicle release request: the owner pair picks the community, plateNumber names
 * the vehicle and remarks holds free text. Nothing is validated, so any field may be null.
 */
package com.taltevo.rest.parking.clearance;

/**
 * The parameters of /clearance/createClearanceLog: a request to let a vehicle out of the community's car park.
 */
public class CreateClearanceLogCommand {
    private String ownerType;
    private Long ownerId;
    private String plateNumber;
    /**
     * Passed through exactly as set, null included.
     */
    private String remarks;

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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
