package com.taltevo.rest.forum;

/**
 * Whether the user likes a post.
 */
public enum PostLikeFlag {
    NONE((byte) 0);

    private byte code;

    PostLikeFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
