/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served by any registry; payments are a
 * billing service and are not rebuilt here). Only what the app calls: new PayTask(activity) and pay(orderInfo,
 * showLoading). It reaches no Alipay and pays nothing: every payment comes back as cancelled by the user
 * (resultStatus 6001), in the SDK's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK's (call it off the main thread) and answers "cancelled".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
