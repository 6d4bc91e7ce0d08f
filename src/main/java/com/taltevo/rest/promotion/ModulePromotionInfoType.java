/*
 * Maps byte codes to kinds of info line; TEXT has code 1.
 */
package com.taltevo.rest.promotion;

/**
 * Kinds of info line of a promoted entity.
 */
public enum ModulePromotionInfoType {
    TEXT((byte) 1);

    private byte code;

    ModulePromotionInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ModulePromotionInfoType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ModulePromotionInfoType value : values()) {
            // The Byte unboxes here, so a Byte of 1 matches TEXT and any other value falls through
            // to null.
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
