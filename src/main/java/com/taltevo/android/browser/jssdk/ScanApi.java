/*
 * Lets page JavaScript open the QR capture screen and get the scan result back. qrParse stores the
 * caller's context under a fresh id tagged with an option, then starts the capture activity for
 * result with that id. onActivityResult looks up the context and option by the id, retires the id,
 * and maps the outcome to success, fail or cancel.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.tools.Utils;

public class ScanApi extends ApiWrapper {
    private static final String TAG = ScanApi.class.getSimpleName();
    private static final String OPTION_QR_PARSE = "scan_api_qr_parse";

    public ScanApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void qrParse(JsContext context) {
        Intent intent = CaptureActivity.buildIntent(getActivity(), true);
        try {
            // The context is stored under the id before launch, so the result carrying that id can
            // find it.
            int id = contextIdGenerator();
            newJsContext(id, context, OPTION_QR_PARSE);
            startActivityForResult(id, intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no activity can handle the capture intent.
            launchError(context);
        }
    }

    @Override
    public void onActivityResult(int resultId, int resultCode, Intent data) {
        JsContext ctx = getJsContext(resultId);
        String option = getOption(resultId);
        // The context and option are read before expiring the id, so both are in hand once the id
        // is retired.
        expiredJsContext(resultId);
        // Ids not issued here, or already expired, give null and are ignored.
        if (ctx == null) {
            return;
        }

        // A non-OK result code or missing data counts as the user backing out.
        if (resultCode != Activity.RESULT_OK || data == null) {
            ctx.cancel();
        } else {
            if (option.equals(OPTION_QR_PARSE)) {
                boolean isQrData = data.getBooleanExtra("key_result_qr_scan", false);
                String qrdata = data.getStringExtra("key_result_qr_data");
                // The type is 2 when the capture screen does not set it.
                int type = data.getIntExtra("key_result_data_type", 2);
                // 如果是正确的二维码内容，则回调，否则回调error error
                if (!isQrData) {
                    ctx.fail();
                } else {
                    // Success needs both the QR flag and non-empty text. For example, the flag
                    // true with empty data still fails.
                    if (!Utils.isNullString(qrdata)) {
                        ELog.d(TAG, "qrdata = " + qrdata);
                        ctx.success(result4QrParse(qrdata, type));
                    } else {
                        ctx.fail();
                    }
                }
            } else {
                ctx.cancel();
            }
        }
    }

    /**
     * Builds the success payload {"qrData": text, "type": type}.
     */
    public JSONObject result4QrParse(String qrData, int type) {
        JSONObject json = new JSONObject();
        json.put("qrData", qrData);// 扫描的结果的字符串
        json.put("type", type);// 扫描结果类型
        return json;
    }
}
