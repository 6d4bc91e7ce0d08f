/*
 * Wraps one QRCodeDTO in the RestResponseBase envelope under the field response, the same payload
 * type NewQRCodeRestResponse carries.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /qrcode/getQRCodeInfo.
 */
public class GetQRCodeInfoRestResponse extends RestResponseBase {
    private QRCodeDTO response;

    public QRCodeDTO getResponse() {
        return response;
    }

    public void setResponse(QRCodeDTO response) {
        this.response = response;
    }
}
