package com.taltevo.android.vendor.modual.communitymap;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates names for files at cache by hash of incoming string (e.g. image URL). MD5 is used for
 * hashing.
 */
public class Md5FileNameGenerator {

    private static final String HASH_ALGORITHM = "MD5";
    private static final int RADIX = 36;

    public Md5FileNameGenerator() {
    }

    /**
     * The digest is read as a signed number and abs drops the sign. Base 36 then gives lowercase
     * letters and digits whose length varies, because leading zeros are lost. getBytes uses the
     * platform default charset.
     */
    public String generate(String imageUri) {
        byte [] md5 = getMD5(imageUri.getBytes());
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(RADIX);
    }

    private byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException ignored) {
        }
        // This is null if MD5 is unavailable.
        return hash;
    }
}
