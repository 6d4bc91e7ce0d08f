/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp (that SDK package is not served; payments
 * are a billing service and are not rebuilt here): WeChat's answer to a pay order, read back from the bundle it came
 * in (keys "_wxapi_baseresp_errcode", "_wxapi_baseresp_errstr", as the SDK's). Only what the app calls.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public PayResp(Bundle bundle) {
        if (bundle != null) {
            errCode = bundle.getInt("_wxapi_baseresp_errcode");
            errStr = bundle.getString("_wxapi_baseresp_errstr");
        }
    }
}
