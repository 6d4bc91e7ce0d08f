package com.taltevo.rest.barcode;

/**
 * The parameters the app posts to /barcode/checkBarcode.
 */
public class CheckBarcodeCommand {
    private String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
