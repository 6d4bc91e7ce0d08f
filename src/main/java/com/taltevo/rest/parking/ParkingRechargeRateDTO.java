/*
 * Plain data holder for one recharge rate, read and written only through its getters and setters
 * with no checks, so any field may be null.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

/**
 * A monthly card recharge rate: how many months for what price.
 */
public class ParkingRechargeRateDTO {
    private String rateToken;
    private String rateName;
    /**
     * Held as BigDecimal rather than an integer, so a fractional month count is carried exactly as
     * it was set.
     */
    private BigDecimal monthCount;
    private BigDecimal price;

    public String getRateToken() {
        return rateToken;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public BigDecimal getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(BigDecimal monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
