/*
 * Answers the page's track call with a snapshot of the device and app. track reads the OS release,
 * model, IP address, IMEI, network type and app version on the UI thread. It hands these to
 * returnTrackInfo, which only copies its nine arguments into a JSONObject under fixed keys, and
 * the object goes back to the page through jsContext.success.
 */
package com.taltevo.android.browser.jssdk;

import android.os.Build;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

public class TrackApi extends ApiWrapper {
    public TrackApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void track(JsContext jsContext) {
        String systemVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String ipAddress = NetStateHelper.getIpAddress(getContext());
        String imei = StaticUtils.getIMEI();
        String currentNetworkType = new NetHelper(getContext()).getCurrentNetworkType();
        String version = StaticUtils.getVersion();
        // The namespace id 1 and the platform and realm strings are fixed here. The IP address
        // fills the mac parameter, so the page reads it under the key mac, and the IMEI goes out
        // under deviceId.
        jsContext.success(returnTrackInfo(1, "Android", systemVersion, model, ipAddress, imei, currentNetworkType, version, "Android_OA"));
    }

    /**
     * Makes no device calls itself, so the same payload can be built from any given values.
     */
    public JSONObject returnTrackInfo(int namespaceId, String platform, String systemVersion, String model, String mac, String deviceId, String networkType, String appVersion, String realm) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("namespaceId", namespaceId);
        jSONObject.put("platform", platform);
        jSONObject.put("systemVersion", systemVersion);
        jSONObject.put("model", model);
        jSONObject.put("mac", mac);
        jSONObject.put("deviceId", deviceId);
        jSONObject.put("networkType", networkType);
        jSONObject.put("appVersion", appVersion);
        jSONObject.put("realm", realm);
        return jSONObject;
    }
}
