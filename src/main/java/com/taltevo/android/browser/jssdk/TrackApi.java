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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class TrackApi extends ApiWrapper {
    private static transient boolean[] $jacocoData = null;

    public TrackApi(FeatureProxy featureProxy) {
        super(featureProxy);
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void track(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        String systemVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        probes[1] = true;
        String ipAddress = NetStateHelper.getIpAddress(getContext());
        probes[2] = true;
        String imei = StaticUtils.getIMEI();
        String currentNetworkType = new NetHelper(getContext()).getCurrentNetworkType();
        String version = StaticUtils.getVersion();
        probes[3] = true;
        jsContext.success(returnTrackInfo(1, "Android", systemVersion, model, ipAddress, imei, currentNetworkType, version, "Android_OA"));
        probes[4] = true;
    }

    public JSONObject returnTrackInfo(int namespaceId, String platform, String systemVersion, String model, String mac, String deviceId, String networkType, String appVersion, String realm) {
        boolean[] probes = $jacocoInit();
        JSONObject jSONObject = new JSONObject();
        probes[5] = true;
        jSONObject.put("namespaceId", namespaceId);
        probes[6] = true;
        jSONObject.put("platform", platform);
        probes[7] = true;
        jSONObject.put("systemVersion", systemVersion);
        probes[8] = true;
        jSONObject.put("model", model);
        probes[9] = true;
        jSONObject.put("mac", mac);
        probes[10] = true;
        jSONObject.put("deviceId", deviceId);
        probes[11] = true;
        jSONObject.put("networkType", networkType);
        probes[12] = true;
        jSONObject.put("appVersion", appVersion);
        probes[13] = true;
        jSONObject.put("realm", realm);
        probes[14] = true;
        return jSONObject;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8485205981265152399L, "com/taltevo/android/browser/jssdk/TrackApi", 15);
            $jacocoData = probes;
        }
        return probes;
    }
}
