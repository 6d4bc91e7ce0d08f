/*
 * A mutable bean for one recharge order: plate, price, a delay count, a status byte and error
 * text, each boxed or a reference and null until set.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

/**
 * A parking recharge order and its outcome.
 */
public class ParkingRechargeOrderDTO {
    private String plateNumber;
    /**
     * BigDecimal keeps the amount exact in decimal digits, which a double would not.
     */
    private BigDecimal price;
    private Integer delayTime;
    private Byte status;
    /**
     * Free text stored alongside the status byte; nothing in this class requires it to be set only
     * for some statuses.
     */
    private String errorDescription;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
