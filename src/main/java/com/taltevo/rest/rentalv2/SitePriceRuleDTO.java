package com.taltevo.rest.rentalv2;

/**
 * A time unit a rental site is priced by.
 */
public class SitePriceRuleDTO {
    private Byte rentalType;
    private String priceStr;

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
