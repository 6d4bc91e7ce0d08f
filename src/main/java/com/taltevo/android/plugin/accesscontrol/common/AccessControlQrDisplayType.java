package com.taltevo.android.plugin.accesscontrol.common;

/**
 * How the QR key page draws a key whose QR driver is not given: QR_DISPLAY_ZUOLIN is the app's own open-door code
 * (QrCodeUtil.createZlQrCode), QR_DISPLAY_LINGLING the elevator-control code (QrCodeUtil.createLinglingQrCode).
 */
public class AccessControlQrDisplayType {
    public static final String QR_DISPLAY_ZUOLIN = "zuolin";
    public static final String QR_DISPLAY_LINGLING = "lingling";
}
