/*
 * Pairs a type code with a url.
 */
package com.taltevo.rest.barcode;

/**
 * A barcode as the server describes it.
 */
public class BarcodeDTO {
    /**
     * BarcodeType.fromCode maps this code to BIZ for 1, and to null for null or any other code.
     */
    private Byte type;
    private String url;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
