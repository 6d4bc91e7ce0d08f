package com.taltevo.android.vendor.modual.park.util;

/**
 * Helpers of the parking screens.
 */
public class ParkUtil {

    private ParkUtil() {
    }

    /**
     * The string with the character at index replaced by c, e.g. replace("张三丰", 1, '*') is "张*丰"; a null string or
     * an index outside it gives the string unchanged.
     */
    public static String replace(String s, int index, char c) {
        if (s == null || index < 0 || index >= s.length()) {
            return s;
        }
        StringBuilder builder = new StringBuilder(s);
        builder.setCharAt(index, c);
        return builder.toString();
    }
}
