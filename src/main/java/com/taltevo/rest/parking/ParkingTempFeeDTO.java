/*
 * Plain holder for one plate's temporary parking fee, with a charged and an original price, entry
 * and payment times, and durations. It does no arithmetic, so the fields are only as consistent as
 * whoever sets them.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

/**
 * The temporary parking fee of a plate: times in epoch milliseconds, parking and delay times in minutes.
 */
public class ParkingTempFeeDTO {
    private String plateNumber;
    private String orderToken;
    /**
     * Kept alongside originalPrice; the class never derives one from the other.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;
    /**
     * Boxed Long, so null means unset rather than the epoch.
     */
    private Long entryTime;
    private Long payTime;
    /**
     * Minutes as Integer, unlike the millisecond Long times above. A one-hour stay is 60 here but
     * 3,600,000 as a difference of entryTime and payTime, so convert units before comparing them.
     */
    private Integer parkingTime;
    private Integer delayTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(Integer parkingTime) {
        this.parkingTime = parkingTime;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }
}
