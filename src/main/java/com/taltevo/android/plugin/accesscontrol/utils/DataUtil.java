package com.taltevo.android.plugin.accesscontrol.utils;

/**
 * Byte helpers of the door protocol: numbers as big-endian bytes, and byte arrays as hex text.
 */
public class DataUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes from last to first as upper-case hex, two digits each; null for null.
     */
    public static String reverseByteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = bytes.length - 1; i >= 0; i--) {
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] shortToByteArray(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] longToByte(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (56 - i * 8));
        }
        return bytes;
    }
}
