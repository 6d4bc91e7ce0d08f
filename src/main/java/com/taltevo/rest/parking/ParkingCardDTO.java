/*
 * A mutable bean describing one card: its lot, number, type and plate, the plate owner's name and
 * phone, an end time, a free amount and an online payment flag. Every field is a boxed or String
 * type with a plain getter and setter, so any may be null.
 */
package com.taltevo.rest.parking;

/**
 * A monthly parking card of a plate.
 */
public class ParkingCardDTO {
    private Long parkingLotId;
    private String cardNumber;
    private String cardType;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private Long endTime;
    /**
     * Held as a String, not as a BigDecimal like the prices in OpenCardInfoDTO, so arithmetic on
     * it needs parsing first, and parsing can fail on non-numeric text.
     */
    private String freeAmount;
    /**
     * A raw Byte; read through ParkingConfigFlag.fromCode, 1 maps to SUPPORT, and null or any
     * other byte maps to null.
     */
    private Byte isSupportOnlinePaid;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public Byte getIsSupportOnlinePaid() {
        return isSupportOnlinePaid;
    }

    public void setIsSupportOnlinePaid(Byte isSupportOnlinePaid) {
        this.isSupportOnlinePaid = isSupportOnlinePaid;
    }
}
