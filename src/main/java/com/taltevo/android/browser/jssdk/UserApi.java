/*
 * Gives web pages user and scene data and lets a page pick a service address on a native screen.
 * serviceAddressConfirm stores the page's JsContext under a newly generated request id with an
 * option tag, then starts ServiceInfoListActivity for a result. onActivityResult looks up that
 * context and tag by request code, expires the id, and answers with success, fail or cancel.
 * currentCommunity, currentScene and currentStatus answer at once through helpers that only build
 * the reply object.
 */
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

public class UserApi extends ApiWrapper {
    /**
     * Tag stored with the pending JsContext so onActivityResult can tell which kind of request a
     * returned result belongs to.
     */
    private static final String OPTION_SERVICE_ADDRESS_CONFIRM = "user_api_service_address_confirm";

    public UserApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void serviceAddressConfirm(JsContext jsContext) {
        long addressId;
        JSONObject arg = jsContext.getArg();
        // With no argument object, or none with an addressId (optLong gives 0), the list opens
        // with address id 0.
        if (arg == null) {
            addressId = 0;
        } else {
            addressId = arg.optLong("addressId");
        }
        Intent buildIntent = ServiceInfoListActivity.buildIntent(getActivity(), addressId);
        try {
            // The context is stored before the activity starts so that the result, arriving later
            // under the same request code, can find it.
            int contextIdGenerator = contextIdGenerator();
            newJsContext(contextIdGenerator, jsContext, OPTION_SERVICE_ADDRESS_CONFIRM);
            startActivityForResult(contextIdGenerator, buildIntent);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, the page gets an error reply instead of
            // waiting for a result that never comes.
            launchError(jsContext);
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentCommunity(JsContext jsContext) {
        jsContext.success(returnCurrentCommunityId(EntityHelper.getCurrentCommunityId()));
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentScene(JsContext jsContext) {
        // An empty default stands for no stored scene; returnSceneToken answers with an empty
        // object whenever parsing yields null.
        jsContext.success(returnSceneToken(LocalPreferences.getString(getContext(), "pref_current_scene", "")));
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void currentStatus(JsContext jsContext) {
        jsContext.success(returnStatus());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        // The id is expired right after its context and option are read. A null context means no
        // pending request matches this code, and the result is ignored.
        expiredJsContext(requestCode);
        if (jsContext == null) {
        } else {
            // -1 is Activity.RESULT_OK. Any other code cancels the page's call, as does an OK
            // result with no intent data.
            if (resultCode != -1) {
                jsContext.cancel();
            } else if (intent != null) {
                if (option.equals(OPTION_SERVICE_ADDRESS_CONFIRM)) {
                    String serviceName = intent.getStringExtra("key_service_name");
                    String serviceCellphone = intent.getStringExtra("key_service_cellphone");
                    String serviceAddress = intent.getStringExtra("service_address");
                    long serviceAddressId = intent.getLongExtra("service_address_id", 0L);
                    String serviceAddressTag = intent.getStringExtra("service_address_tag");
                    // Only the address text is required: a missing name, phone or tag is passed on
                    // as null and a missing id as 0, but a missing address fails the call.
                    if (serviceAddress == null) {
                        jsContext.fail();
                    } else {
                        jsContext.success(result4ServiceAddressConfirm(serviceName, serviceCellphone, serviceAddress, serviceAddressId, serviceAddressTag));
                    }
                } else {
                    jsContext.cancel();
                }
            } else {
                jsContext.cancel();
            }
        }
    }

    public JSONObject result4ServiceAddressConfirm(String name, String cellphone, String address, long addressId, String addressTag) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", name);
        jSONObject.put("cellphone", cellphone);
        jSONObject.put("address", address);
        jSONObject.put("addressId", addressId);
        jSONObject.put("addressTag", addressTag);
        jSONObject.put("errMsg", "fillServiceInfo:ok");
        return jSONObject;
    }

    public JSONObject returnCurrentCommunityId(long communityId) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("communityId", communityId);
        return jSONObject;
    }

    public JSONObject returnSceneToken(String sceneJson) {
        JSONObject jSONObject = new JSONObject();
        SceneDTO sceneDTO = GsonHelper.fromJson(sceneJson, SceneDTO.class);
        // If the stored scene can't be parsed into a SceneDTO, the page receives an empty object
        // rather than a set of null fields.
        if (sceneDTO == null) {
        } else {
            jSONObject.put("sceneToken", sceneDTO.getSceneToken());
            jSONObject.put("entityType", sceneDTO.getEntityType());
            jSONObject.put("entityContent", sceneDTO.getEntityContent());
            jSONObject.put("name", sceneDTO.getName());
            jSONObject.put("aliasName", sceneDTO.getAliasName());
            jSONObject.put("avatar", sceneDTO.getAvatar());
            jSONObject.put("avatarUrl", sceneDTO.getAvatarUrl());
            jSONObject.put("sceneType", sceneDTO.getSceneType());
        }
        return jSONObject;
    }

    public JSONObject returnStatus() {
        int loginStatus;
        JSONObject jSONObject = new JSONObject();
        // Login state goes out as 1 or 0 rather than as a boolean.
        if (LocalPreferences.isLoggedIn(getContext())) {
            loginStatus = 1;
        } else {
            loginStatus = 0;
        }
        jSONObject.put("loginStatus", loginStatus);
        return jSONObject;
    }
}
