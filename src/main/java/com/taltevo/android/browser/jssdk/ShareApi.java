/*
 * Opens a share dialog for page JavaScript and reports the outcome from a local broadcast. share
 * stores the caller's context under a generated id tagged OPTION_SHARE and passes that id to
 * ShareDialog. The receiver reads share_id_key from the broadcast, looks up and expires the
 * context, and maps share_status_key to success, fail or cancel. onRecycle unregisters the
 * receiver.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.json.JSONObject;

public class ShareApi extends ApiWrapper {
    private static final String TAG = ShareApi.class.getSimpleName();
    private static final String OPTION_SHARE = "option_share";
    protected BroadcastReceiver mShareReceiver;

    public ShareApi(FeatureProxy proxy) {
        super(proxy);

        mShareReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getAction().equals("com.taltevo.android.oa.localaction.wx_share")) {
                    return;
                }

                Bundle bundle = intent.getExtras();
                // 0 is the default when the extra is absent and is taken to mean the broadcast
                // names no request.
                int id = bundle.getInt("share_id_key", 0);
                if (id == 0) {
                    return;
                }
                // Unknown or already answered ids give null, so the broadcast is dropped.
                JsContext ctx = getJsContext(id);
                if (ctx == null) {
                    return;
                }

                String option = getOption(id);
                // Expiring the id before answering means a repeated broadcast for the same id
                // finds no context.
                expiredJsContext(id);

                String uid = bundle.getString("key_channel");
                int errCode = bundle.getInt("share_status_key");

                if (option.equals(OPTION_SHARE)) {
                    // Status 0 gives success, -1 fail and -3 cancel.
                    switch (errCode) {
                        case 0:
                            JSONObject jsonObject = new JSONObject();
                            // The channel goes into the result only when non-empty. For example,
                            // an empty key_channel gives success with {}.
                            if (TextUtils.isEmpty(uid)) {
                            }else {
                                jsonObject.put("channel", uid);
                            }
                            ctx.success(jsonObject);
                            break;
                        case -1:
                            ctx.fail();
                            break;
                        case -3:
                            ctx.cancel();
                            break;
                    }
                }
            }

        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mShareReceiver,
                new IntentFilter("com.taltevo.android.oa.localaction.wx_share"));
    }

    /**
     * share(object) 分享某个内容
     * object = {
     * "channel": "",
     * "title":"",
     * "desc":"",
     * "link":"",
     * "imgUrl":""
     * }
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void share(JsContext context) {
        JSONObject args = context.getArg();
        // No field is checked here; whatever optString yields is passed to the dialog unchanged.
        String channel = args.optString("channel");
        String title = args.optString("title");
        String desc = args.optString("desc");
        String link = args.optString("link");
        String img = args.optString("imgUrl");
        int id = contextIdGenerator();
        // The id handed to the dialog is the value the receiver expects back as share_id_key, so
        // the page is answered only when that broadcast arrives, not when the dialog is shown.
        newJsContext(id, context, OPTION_SHARE);
        //已真实回调为准


        ShareDialog dialog = new ShareDialog(getContext(), id, channel, title, desc, link, img,true);
        dialog.show();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Pairs with the registration in the constructor.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mShareReceiver);
    }
}
