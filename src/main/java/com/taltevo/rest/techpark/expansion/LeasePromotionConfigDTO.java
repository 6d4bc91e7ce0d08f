/*
 * Carries the switches and tab layout of the lease promotion screens: seven Byte flags and two
 * lists for the tabs. All fields start null, so an unset flag is null rather than either flag
 * code.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

/**
 * How the lease promotion screens are set up: TrueOrFalseFlag codes, and the tabs to show in order.
 */
public class LeasePromotionConfigDTO {
    /**
     * Each flag is a nullable Byte rather than a boolean, so a reader sees three possible states:
     * either code, or null.
     */
    private Byte rentAmountFlag;
    private Byte issuingLeaseFlag;
    private Byte issuerManageFlag;
    private Byte parkIndroduceFlag;
    private Byte renewFlag;
    private Byte areaSearchFlag;
    private Byte consultFlag;
    /**
     * displayNames and displayOrders are separate lists with no check here that their sizes match;
     * a reader pairing them by index, such as two names with orders [1, 2], relies on the producer
     * filling both to the same length.
     */
    private List<String> displayNames;
    private List<Integer> displayOrders;

    public Byte getRentAmountFlag() {
        return rentAmountFlag;
    }

    public void setRentAmountFlag(Byte rentAmountFlag) {
        this.rentAmountFlag = rentAmountFlag;
    }

    public Byte getIssuingLeaseFlag() {
        return issuingLeaseFlag;
    }

    public void setIssuingLeaseFlag(Byte issuingLeaseFlag) {
        this.issuingLeaseFlag = issuingLeaseFlag;
    }

    public Byte getIssuerManageFlag() {
        return issuerManageFlag;
    }

    public void setIssuerManageFlag(Byte issuerManageFlag) {
        this.issuerManageFlag = issuerManageFlag;
    }

    public Byte getParkIndroduceFlag() {
        return parkIndroduceFlag;
    }

    public void setParkIndroduceFlag(Byte parkIndroduceFlag) {
        this.parkIndroduceFlag = parkIndroduceFlag;
    }

    public Byte getRenewFlag() {
        return renewFlag;
    }

    public void setRenewFlag(Byte renewFlag) {
        this.renewFlag = renewFlag;
    }

    public Byte getAreaSearchFlag() {
        return areaSearchFlag;
    }

    public void setAreaSearchFlag(Byte areaSearchFlag) {
        this.areaSearchFlag = areaSearchFlag;
    }

    public Byte getConsultFlag() {
        return consultFlag;
    }

    public void setConsultFlag(Byte consultFlag) {
        this.consultFlag = consultFlag;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public void setDisplayNames(List<String> displayNames) {
        this.displayNames = displayNames;
    }

    public List<Integer> getDisplayOrders() {
        return displayOrders;
    }

    public void setDisplayOrders(List<Integer> displayOrders) {
        this.displayOrders = displayOrders;
    }
}
