/*
 * Checks a barcode by passing a CheckBarcodeCommand to the base constructor, with the path
 * "/barcode/checkBarcode" and CheckBarcodeRestResponse as the reply type.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

/**
 * 检测条形码
 */
public class CheckBarcodeRequest extends RestRequestBase {

    public CheckBarcodeRequest(Context context, CheckBarcodeCommand barcode) {
        super(context, barcode);

        setApi("/barcode/checkBarcode");
        setResponseClazz(CheckBarcodeRestResponse.class);
    }
}
