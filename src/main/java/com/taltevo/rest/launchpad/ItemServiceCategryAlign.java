/*
 * Maps the Byte align of CategryItemDTO to a constant; only CENTER, with code 1, is defined.
 */
package com.taltevo.rest.launchpad;

/**
 * How a service category title is aligned.
 */
public enum ItemServiceCategryAlign {
    CENTER((byte) 1);

    private byte code;

    ItemServiceCategryAlign(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null for null input before the loop, because comparing value.code with a null Byte
     * would throw on unboxing; 1 gives CENTER and 0 gives null.
     */
    public static ItemServiceCategryAlign fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ItemServiceCategryAlign value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
