package com.taltevo.android.plugin.accesscontrol.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES as the door lock reads it: ECB without padding, so the data must already be a multiple of 16 bytes
 * (CmdUtil pads it).
 */
public class AESUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
