/*
 * A mutable bean for one lot: its id and name, a flow mode byte, two discount texts each paired
 * with a Byte flag, and an invoice flag. All fields are boxed or Strings, so each may be null, and
 * nothing here keeps a discount text in step with its flag.
 */
package com.taltevo.rest.parking;

/**
 * A parking lot of a community and the features it offers.
 */
public class ParkingLotDTO {
    private Long id;
    private String name;
    private Byte flowMode;
    private String monthlyDiscount;
    /**
     * Flag bytes like this one can be read through ParkingConfigFlag.fromCode, where 1 gives
     * SUPPORT and null or any other value gives null; the discount amount itself stays a String.
     */
    private Byte monthlyDiscountFlag;
    private String tempFeeDiscount;
    private Byte tempFeeDiscountFlag;
    private Byte invoiceFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getFlowMode() {
        return flowMode;
    }

    public void setFlowMode(Byte flowMode) {
        this.flowMode = flowMode;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public void setMonthlyDiscount(String monthlyDiscount) {
        this.monthlyDiscount = monthlyDiscount;
    }

    public Byte getMonthlyDiscountFlag() {
        return monthlyDiscountFlag;
    }

    public void setMonthlyDiscountFlag(Byte monthlyDiscountFlag) {
        this.monthlyDiscountFlag = monthlyDiscountFlag;
    }

    public String getTempFeeDiscount() {
        return tempFeeDiscount;
    }

    public void setTempFeeDiscount(String tempFeeDiscount) {
        this.tempFeeDiscount = tempFeeDiscount;
    }

    public Byte getTempFeeDiscountFlag() {
        return tempFeeDiscountFlag;
    }

    public void setTempFeeDiscountFlag(Byte tempFeeDiscountFlag) {
        this.tempFeeDiscountFlag = tempFeeDiscountFlag;
    }

    public Byte getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(Byte invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }
}
