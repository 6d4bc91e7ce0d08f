/*
 * A mutable bean describing a card to be opened: its lot, plate, card number and type, the chosen
 * rate, two money amounts, an order type byte and open and expire times. Every field is a boxed or
 * reference type with a plain getter and setter, so any may be null. No relation between fields,
 * such as expireDate falling after openDate, is enforced here.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

/**
 * What opening a requested monthly card costs, and the card it opens.
 */
public class OpenCardInfoDTO {
    private Long parkingLotId;
    private String plateNumber;
    private String cardNumber;
    private String cardType;
    private String rateToken;
    private String rateName;
    /**
     * BigDecimal rather than double, so amounts keep exact decimal digits; price and payMoney are
     * separate fields, and nothing here derives one from the other.
     */
    private BigDecimal price;
    private BigDecimal payMoney;
    private Byte orderType;
    /**
     * Both times are Long values with no unit fixed in this class; ParkingCardDTO.endTime uses the
     * same type.
     */
    private Long openDate;
    private Long expireDate;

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

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }
}
