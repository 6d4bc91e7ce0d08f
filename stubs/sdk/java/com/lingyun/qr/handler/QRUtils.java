/*
 * Stand-in for the elevator-control QR library's com.lingyun.qr.handler.QRUtils (the library is not served by any
 * registry; the elevator readers are devices and are not rebuilt here). Only what the app calls: loadConfig() and
 * createElevatorControlQR(...). It is not the vendor's code format: the code it makes is plain text naming its
 * inputs ("LL1;ver;keys;storeys;timeout;storey;level;key;offset"), enough for the app to draw and tell codes apart.
 */
package com.lingyun.qr.handler;

import java.util.List;

public class QRUtils {

    private static boolean configLoaded;

    public static void loadConfig() {
        configLoaded = true;
    }

    /**
     * The code for a lift reader: the lock's version id, the key's codes, the storeys' rights, how long it holds
     * (minutes), the storey to go to, the key's level, the key and the time-zone offset. Throws IllegalStateException
     * before loadConfig().
     */
    public static String createElevatorControlQR(String ver, List<String> keys, List<Integer> storeyAuthList,
                                                 int timeout, int authStorey, int authLevel, String qrCodeKey,
                                                 int offset) {
        if (!configLoaded) {
            throw new IllegalStateException("QRUtils.loadConfig() not called");
        }
        return "LL1;" + ver + ";" + join(keys) + ";" + join(storeyAuthList) + ";" + timeout + ";" + authStorey + ";"
                + authLevel + ";" + qrCodeKey + ";" + offset;
    }

    private static String join(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
