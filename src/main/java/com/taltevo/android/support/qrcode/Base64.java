package com.taltevo.android.support.qrcode;

/**
 * Base64 for the QR codes, with android.util.Base64's flags (0 is DEFAULT); decode throws IllegalArgumentException on
 * text that is not Base64.
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
