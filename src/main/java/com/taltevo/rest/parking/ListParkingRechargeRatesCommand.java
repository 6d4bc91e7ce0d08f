/*
 * A mutable request bean naming an owner and a lot plus a card number and a plate, with plain
 * accessors and no checks on any of them.
 */
package com.taltevo.rest.parking;

/**
 * The parameters of the recharge rate list call.
 */
public class ListParkingRechargeRatesCommand {
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    /**
     * Named cardNo here, while ParkingCardDTO and OpenCardInfoDTO call their String field
     * cardNumber, so copying between these types must map the names by hand.
     */
    private String cardNo;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
