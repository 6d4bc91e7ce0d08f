package com.taltevo.android.browser.jssdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address4service.ServiceInfoListActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class UserApi extends ApiWrapper {
    private static transient boolean[] $jacocoData = null;
    private static final String OPTION_SERVICE_ADDRESS_CONFIRM = "user_api_service_address_confirm";

    public UserApi(FeatureProxy featureProxy) {
        super(featureProxy);
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void serviceAddressConfirm(JsContext jsContext) {
        long addressId;
        boolean[] probes = $jacocoInit();
        JSONObject arg = jsContext.getArg();
        if (arg == null) {
            probes[1] = true;
            addressId = 0;
        } else {
            probes[2] = true;
            addressId = arg.optLong("addressId");
            probes[3] = true;
        }
        Intent buildIntent = ServiceInfoListActivity.buildIntent(getActivity(), addressId);
        try {
            probes[4] = true;
            int contextIdGenerator = contextIdGenerator();
            probes[5] = true;
            newJsContext(contextIdGenerator, jsContext, OPTION_SERVICE_ADDRESS_CONFIRM);
            probes[6] = true;
            startActivityForResult(contextIdGenerator, buildIntent);
            probes[7] = true;
        } catch (ActivityNotFoundException e) {
            probes[8] = true;
            launchError(jsContext);
            probes[9] = true;
        }
        probes[10] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentCommunity(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        jsContext.success(returnCurrentCommunityId(EntityHelper.getCurrentCommunityId()));
        probes[11] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentScene(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        jsContext.success(returnSceneToken(LocalPreferences.getString(getContext(), "pref_current_scene", "")));
        probes[12] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentStatus(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        jsContext.success(returnStatus());
        probes[13] = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean[] probes = $jacocoInit();
        JsContext jsContext = getJsContext(requestCode);
        probes[14] = true;
        String option = getOption(requestCode);
        probes[15] = true;
        expiredJsContext(requestCode);
        if (jsContext == null) {
            probes[16] = true;
        } else {
            if (resultCode != -1) {
                probes[17] = true;
                jsContext.cancel();
                probes[30] = true;
            } else if (intent != null) {
                probes[19] = true;
                if (option.equals(OPTION_SERVICE_ADDRESS_CONFIRM)) {
                    probes[20] = true;
                    String serviceName = intent.getStringExtra("key_service_name");
                    probes[21] = true;
                    String serviceCellphone = intent.getStringExtra("key_service_cellphone");
                    probes[22] = true;
                    String serviceAddress = intent.getStringExtra("service_address");
                    probes[23] = true;
                    long serviceAddressId = intent.getLongExtra("service_address_id", 0L);
                    probes[24] = true;
                    String serviceAddressTag = intent.getStringExtra("service_address_tag");
                    if (serviceAddress == null) {
                        probes[25] = true;
                        jsContext.fail();
                        probes[26] = true;
                    } else {
                        jsContext.success(result4ServiceAddressConfirm(serviceName, serviceCellphone, serviceAddress, serviceAddressId, serviceAddressTag));
                        probes[27] = true;
                    }
                    probes[28] = true;
                } else {
                    jsContext.cancel();
                    probes[29] = true;
                }
            } else {
                probes[18] = true;
                jsContext.cancel();
                probes[30] = true;
            }
            probes[31] = true;
        }
    }

    public JSONObject result4ServiceAddressConfirm(String name, String cellphone, String address, long addressId, String addressTag) {
        boolean[] probes = $jacocoInit();
        JSONObject jSONObject = new JSONObject();
        probes[32] = true;
        jSONObject.put("name", name);
        probes[33] = true;
        jSONObject.put("cellphone", cellphone);
        probes[34] = true;
        jSONObject.put("address", address);
        probes[35] = true;
        jSONObject.put("addressId", addressId);
        probes[36] = true;
        jSONObject.put("addressTag", addressTag);
        probes[37] = true;
        jSONObject.put("errMsg", "fillServiceInfo:ok");
        probes[38] = true;
        return jSONObject;
    }

    public JSONObject returnCurrentCommunityId(long communityId) {
        boolean[] probes = $jacocoInit();
        JSONObject jSONObject = new JSONObject();
        probes[39] = true;
        jSONObject.put("communityId", communityId);
        probes[40] = true;
        return jSONObject;
    }

    public JSONObject returnSceneToken(String sceneJson) {
        boolean[] probes = $jacocoInit();
        JSONObject jSONObject = new JSONObject();
        probes[41] = true;
        SceneDTO sceneDTO = GsonHelper.fromJson(sceneJson, SceneDTO.class);
        if (sceneDTO == null) {
            probes[42] = true;
        } else {
            jSONObject.put("sceneToken", sceneDTO.getSceneToken());
            probes[43] = true;
            jSONObject.put("entityType", sceneDTO.getEntityType());
            probes[44] = true;
            jSONObject.put("entityContent", sceneDTO.getEntityContent());
            probes[45] = true;
            jSONObject.put("name", sceneDTO.getName());
            probes[46] = true;
            jSONObject.put("aliasName", sceneDTO.getAliasName());
            probes[47] = true;
            jSONObject.put("avatar", sceneDTO.getAvatar());
            probes[48] = true;
            jSONObject.put("avatarUrl", sceneDTO.getAvatarUrl());
            probes[49] = true;
            jSONObject.put("sceneType", sceneDTO.getSceneType());
            probes[50] = true;
        }
        return jSONObject;
    }

    public JSONObject returnStatus() {
        int loginStatus;
        boolean[] probes = $jacocoInit();
        JSONObject jSONObject = new JSONObject();
        probes[51] = true;
        if (LocalPreferences.isLoggedIn(getContext())) {
            probes[52] = true;
            loginStatus = 1;
        } else {
            loginStatus = 0;
            probes[53] = true;
        }
        jSONObject.put("loginStatus", loginStatus);
        probes[54] = true;
        return jSONObject;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-2277299003072948805L, "com/taltevo/android/browser/jssdk/UserApi", 55);
            $jacocoData = probes;
        }
        return probes;
    }
}
