package com.taltevo.rest.qrcode;

/**
 * The parameters the app posts to /qrcode/getQRCodeInfo: the id a scanned app code carries.
 */
public class GetQRCodeInfoCommand {
    private String qrid;

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }
}
