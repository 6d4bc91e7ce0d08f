/*
 * Fetches the information behind a scanned QR code: the GetQRCodeInfoCommand goes to the base
 * constructor, the path is "/qrcode/getQRCodeInfo" and GetQRCodeInfoRestResponse is the reply
 * type.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;

/**
 * 获取扫码后信息
 */
public class GetQRCodeInfoRequest extends RestRequestBase {

    public GetQRCodeInfoRequest(Context context, GetQRCodeInfoCommand command) {
        super(context, command);

        setApi("/qrcode/getQRCodeInfo");
        setResponseClazz(GetQRCodeInfoRestResponse.class);
    }
}
