package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class WebViewApi extends ApiWrapper {
    private static transient boolean[] $jacocoData = null;
    final String TAG = WebViewApi.class.getSimpleName();
    private final String OPTION_MENU_CLICK = "menu_click";
    private int mJsContextId;
    private BroadcastReceiver mReceiver;

    public WebViewApi(FeatureProxy featureProxy) {
        super(featureProxy);
        boolean[] probes = $jacocoInit();
        probes[0] = true;
        probes[1] = true;
        // Forwards menu clicks to every JS context registered for the menu click option
        this.mReceiver = new BroadcastReceiver() {
            private boolean[] $jacocoData;

            {
                boolean[] receiverProbes = $jacocoInit();
                receiverProbes[0] = true;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                boolean[] receiverProbes = $jacocoInit();
                if (intent == null) {
                    receiverProbes[1] = true;
                } else if (!intent.getAction().equalsIgnoreCase("com.taltevo.android.oa.localaction.webview_menu_click")) {
                    receiverProbes[2] = true;
                } else {
                    receiverProbes[3] = true;
                    ELog.d(WebViewApi.this.TAG, "onReceive, action = " + intent.getAction());
                    receiverProbes[4] = true;
                    Iterator<Map.Entry<Integer, String>> it = optionIds.entrySet().iterator();
                    receiverProbes[5] = true;
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> next = it.next();
                        receiverProbes[7] = true;
                        if (next.getValue() == null) {
                            receiverProbes[8] = true;
                        } else if (!next.getValue().equalsIgnoreCase("menu_click")) {
                            receiverProbes[9] = true;
                        } else {
                            receiverProbes[10] = true;
                            JsContext jsContext = getJsContext(next.getKey().intValue());
                            if (jsContext == null) {
                                receiverProbes[11] = true;
                            } else {
                                receiverProbes[12] = true;
                                int index = intent.getIntExtra("index", 0);
                                receiverProbes[13] = true;
                                JSONObject jSONObject = new JSONObject();
                                receiverProbes[14] = true;
                                jSONObject.put("index", index);
                                receiverProbes[15] = true;
                                jsContext.success(jSONObject, false);
                                receiverProbes[16] = true;
                            }
                        }
                        receiverProbes[17] = true;
                    }
                    receiverProbes[6] = true;
                }
                receiverProbes[18] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] receiverProbes = $jacocoData;
                if (receiverProbes == null) {
                    receiverProbes = Offline.getProbes(4439913702086726829L, "com/taltevo/android/browser/jssdk/WebViewApi$1", 19);
                    $jacocoData = receiverProbes;
                }
                return receiverProbes;
            }
        };
        probes[2] = true;
        probes[3] = true;
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.mReceiver, new IntentFilter("com.taltevo.android.oa.localaction.webview_menu_click"));
        probes[4] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideNavbar() {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[5] = true;
        } else if (getActivity() instanceof WebViewActivity) {
            probes[6] = true;
            ((WebViewActivity) getActivity()).hideNavigationBar();
            probes[7] = true;
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
                probes[8] = true;
            } else {
                probes[9] = true;
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                probes[10] = true;
            }
            probes[11] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showNavbar() {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[12] = true;
        } else if (getActivity() instanceof WebViewActivity) {
            probes[13] = true;
            ((WebViewActivity) getActivity()).showNavigationBar();
            probes[14] = true;
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
                probes[15] = true;
            } else {
                probes[16] = true;
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                probes[17] = true;
            }
            probes[18] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[19] = true;
        } else {
            probes[20] = true;
            getActivity().finish();
            probes[21] = true;
        }
        probes[22] = true;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu() {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[23] = true;
        } else if (getActivity() instanceof WebViewActivity) {
            probes[24] = true;
            ((WebViewActivity) getActivity()).hideMenu();
            probes[25] = true;
        } else {
            probes[26] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu() {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[27] = true;
        } else if (getActivity() instanceof WebViewActivity) {
            probes[28] = true;
            ((WebViewActivity) getActivity()).showMenu();
            probes[29] = true;
        } else {
            probes[30] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[31] = true;
        } else {
            JSONObject arg = jsContext.getArg();
            probes[32] = true;
            JSONArray configs = arg.optJSONArray("configs");
            if (configs == null) {
                probes[33] = true;
            } else {
                probes[34] = true;
                ArrayList menuConfigs = new ArrayList();
                probes[35] = true;
                int index = 0;
                int length = configs.length();
                probes[36] = true;
                while (index < length) {
                    try {
                        probes[37] = true;
                        JSONObject config = configs.getJSONObject(index);
                        if (config == null) {
                            probes[38] = true;
                        } else {
                            probes[39] = true;
                            menuConfigs.add(GsonHelper.fromJson(config.toString(), MenuConfig.class));
                            probes[40] = true;
                        }
                        probes[41] = true;
                    } catch (JSONException e) {
                        probes[42] = true;
                        e.printStackTrace();
                        probes[43] = true;
                    }
                    index++;
                    probes[44] = true;
                }
                if (!(getActivity() instanceof WebViewActivity)) {
                    probes[45] = true;
                } else {
                    probes[46] = true;
                    ((WebViewActivity) getActivity()).configMenus(menuConfigs);
                    probes[47] = true;
                }
                expiredJsContext(this.mJsContextId);
                probes[48] = true;
                this.mJsContextId = contextIdGenerator();
                probes[49] = true;
                newJsContext(this.mJsContextId, jsContext, OPTION_MENU_CLICK);
                probes[50] = true;
            }
            probes[51] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        if (getActivity() == null) {
            probes[52] = true;
        } else {
            JSONObject arg = jsContext.getArg();
            probes[53] = true;
            JSONArray configs = arg.optJSONArray("configs");
            if (configs == null) {
                probes[54] = true;
            } else {
                probes[55] = true;
                ArrayList menuConfigs = new ArrayList();
                probes[56] = true;
                int index = 0;
                int length = configs.length();
                probes[57] = true;
                while (index < length) {
                    try {
                        probes[58] = true;
                        JSONObject config = configs.getJSONObject(index);
                        if (config == null) {
                            probes[59] = true;
                        } else {
                            probes[60] = true;
                            menuConfigs.add(GsonHelper.fromJson(config.toString(), MenuConfig.class));
                            probes[61] = true;
                        }
                        probes[62] = true;
                    } catch (JSONException e) {
                        probes[63] = true;
                        e.printStackTrace();
                        probes[64] = true;
                    }
                    index++;
                    probes[65] = true;
                }
                if (!(getActivity() instanceof WebViewActivity)) {
                    probes[66] = true;
                } else {
                    probes[67] = true;
                    ((WebViewActivity) getActivity()).replaceMenus(menuConfigs);
                    probes[68] = true;
                }
                expiredJsContext(this.mJsContextId);
                probes[69] = true;
                this.mJsContextId = contextIdGenerator();
                probes[70] = true;
                newJsContext(this.mJsContextId, jsContext, OPTION_MENU_CLICK);
                probes[71] = true;
            }
            probes[72] = true;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(JsContext jsContext) {
        boolean[] probes = $jacocoInit();
        try {
            if (getActivity() == null) {
                probes[73] = true;
            } else if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
                probes[74] = true;
            } else {
                probes[75] = true;
                JSONObject arg = jsContext.getArg();
                probes[76] = true;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(arg.getString("title"));
                probes[77] = true;
            }
            probes[78] = true;
        } catch (JSONException e) {
            probes[79] = true;
            e.printStackTrace();
            probes[80] = true;
        }
        probes[81] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(2297314112809183855L, "com/taltevo/android/browser/jssdk/WebViewApi", 83);
            $jacocoData = probes;
        }
        return probes;
    }
}
