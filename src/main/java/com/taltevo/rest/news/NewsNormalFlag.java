/*
 * Byte-coded enabled flag for news, where DISABLED is 0 and ENABLED is 1.
 */
package com.taltevo.rest.news;

public enum NewsNormalFlag {
    DISABLED((byte)0),
    ENABLED((byte)1);
    
    private byte code;

    private NewsNormalFlag(byte fid) {
        this.code = fid;
    }

    public byte getCode() {
        return this.code;
    }
    
    /**
     * Compares the unboxed code with each constant; null or any byte other than 0 and 1 returns
     * null.
     */
    public static NewsNormalFlag fromCode(Byte code) {
        if(code != null) {
            for (NewsNormalFlag val : NewsNormalFlag.values()) {
                if(code.byteValue() == val.getCode()) {
                    return val;
                }
            }
        }

        return null;
    }
}
