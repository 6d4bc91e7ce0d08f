package com.taltevo.rest.ui.forum;

/**
 * Whether a post's media are shown in lists.
 */
public enum MediaDisplayFlag {
    NO((byte) 0);

    private byte code;

    MediaDisplayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
