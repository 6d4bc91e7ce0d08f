/*
 * Logs a byte array through ELog as hex values separated by two spaces.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import com.taltevo.android.developer.ELog;

public class PrintUtil {
    public static void printArray(String tag, byte[] bs) {
        StringBuffer sb = new StringBuffer();
        if (bs != null) {
            for (byte b : bs) {
                // The & 0xff mask prints -1 as ff, not ffffffff, and a null array logs an empty
                // string.
                sb.append(Integer.toHexString(b & 0xff)).append("  ");
            }
        }
        ELog.i(tag, sb.toString());
    }
}
