/*
 * Maps a post's like state to the byte code used for it (NONE is 0, LIKE is 1) and back again.
 */
package com.taltevo.rest.forum;

/**
 * Whether the user likes a post.
 */
public enum PostLikeFlag {
    NONE((byte) 0), LIKE((byte) 1);

    private byte code;

    PostLikeFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null when the code is null or matches no constant; for example, a code of 2 gives
     * null.
     */
    public static PostLikeFlag fromCode(Byte code) {
        if (code != null) {
            for (PostLikeFlag value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
