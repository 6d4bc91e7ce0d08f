package com.taltevo.rest.barcode;

/**
 * Kinds of scanned barcode that the server recognises; a BIZ code opens its url.
 */
public enum BarcodeType {
    BIZ((byte) 1);

    private byte code;

    BarcodeType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static BarcodeType fromCode(Byte code) {
        if (code != null) {
            for (BarcodeType value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
