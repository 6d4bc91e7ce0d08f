/*
 * Lets a web page control its hosting screen: show or hide the navigation or action bar, show,
 * hide or rebuild the menu, set the title, or close the activity. Menu setup parses each config
 * into a MenuConfig, passes the list to WebViewActivity, and keeps the page's JsContext under
 * mJsContextId tagged menu_click. A receiver registered in the constructor and unregistered in
 * onRecycle turns local menu-click broadcasts into success replies carrying the clicked index.
 * Each page-called method does nothing when getActivity returns null.
 */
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

public class WebViewApi extends ApiWrapper {
    final String TAG = WebViewApi.class.getSimpleName();
    private final String OPTION_MENU_CLICK = "menu_click";
    /**
     * Id of the context kept from the latest configMenuList or replaceMenuWithItems call; it is 0
     * until the first such call.
     */
    private int mJsContextId;
    /**
     * Kept in a field so onRecycle can unregister the same instance the constructor registered.
     */
    private BroadcastReceiver mReceiver;

    public WebViewApi(FeatureProxy featureProxy) {
        super(featureProxy);
        // Forwards menu clicks to every JS context registered for the menu click option
        this.mReceiver = new BroadcastReceiver() {
            {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent or a different action, compared ignoring case, is ignored, even
                // though the filter already limits the action.
                if (intent == null) {
                } else if (!intent.getAction().equalsIgnoreCase("com.taltevo.android.oa.localaction.webview_menu_click")) {
                } else {
                    ELog.d(WebViewApi.this.TAG, "onReceive, action = " + intent.getAction());
                    // Matches the literal menu_click, the same value as OPTION_MENU_CLICK,
                    // ignoring case. Entries with a null option, or whose context lookup returns
                    // null, are skipped.
                    Iterator<Map.Entry<Integer, String>> it = optionIds.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> next = it.next();
                        if (next.getValue() == null) {
                        } else if (!next.getValue().equalsIgnoreCase("menu_click")) {
                        } else {
                            JsContext jsContext = getJsContext(next.getKey().intValue());
                            if (jsContext == null) {
                            } else {
                                // A broadcast without an index extra is reported as index 0, so
                                // the page can't tell it from a real index 0.
                                int index = intent.getIntExtra("index", 0);
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("index", index);
                                jsContext.success(jSONObject, false);
                            }
                        }
                    }
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this app's process. The
        // registration lasts until onRecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.mReceiver, new IntentFilter("com.taltevo.android.oa.localaction.webview_menu_click"));
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Without this, the manager keeps a reference to the receiver and keeps delivering clicks
        // after this object is recycled.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.mReceiver);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideNavbar() {
        // Inside WebViewActivity, its own navigation bar is hidden; any other host is cast to
        // AppCompatActivity and its support action bar is hidden if present. showNavbar mirrors
        // this.
        if (getActivity() == null) {
        } else if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideNavigationBar();
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showNavbar() {
        if (getActivity() == null) {
        } else if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showNavigationBar();
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        if (getActivity() == null) {
        } else {
            getActivity().finish();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu() {
        // Only WebViewActivity has these menus; other hosts ignore the call.
        if (getActivity() == null) {
        } else if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideMenu();
        } else {
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu() {
        if (getActivity() == null) {
        } else if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showMenu();
        } else {
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(JsContext jsContext) {
        if (getActivity() == null) {
        } else {
            JSONObject arg = jsContext.getArg();
            // Without a configs array nothing changes and no context is stored, so the one from an
            // earlier call stays in place.
            JSONArray configs = arg.optJSONArray("configs");
            if (configs == null) {
            } else {
                ArrayList menuConfigs = new ArrayList();
                int index = 0;
                int length = configs.length();
                while (index < length) {
                    // An entry that getJSONObject rejects with a JSONException is logged and
                    // skipped, and the remaining entries are still parsed.
                    try {
                        JSONObject config = configs.getJSONObject(index);
                        if (config == null) {
                        } else {
                            menuConfigs.add(GsonHelper.fromJson(config.toString(), MenuConfig.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    index++;
                }
                // The list is applied only in WebViewActivity, but the context below is stored
                // whatever the host.
                if (!(getActivity() instanceof WebViewActivity)) {
                } else {
                    ((WebViewActivity) getActivity()).configMenus(menuConfigs);
                }
                // The previous id is expired before a fresh one is stored, so a later call
                // replaces the page's menu-click listener instead of adding a second one. On the
                // first call this expires id 0.
                expiredJsContext(this.mJsContextId);
                this.mJsContextId = contextIdGenerator();
                newJsContext(this.mJsContextId, jsContext, OPTION_MENU_CLICK);
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(JsContext jsContext) {
        if (getActivity() == null) {
        } else {
            JSONObject arg = jsContext.getArg();
            // Parsing and listener handling match configMenuList; the only difference is that
            // WebViewActivity gets replaceMenus instead of configMenus.
            JSONArray configs = arg.optJSONArray("configs");
            if (configs == null) {
            } else {
                ArrayList menuConfigs = new ArrayList();
                int index = 0;
                int length = configs.length();
                while (index < length) {
                    try {
                        JSONObject config = configs.getJSONObject(index);
                        if (config == null) {
                        } else {
                            menuConfigs.add(GsonHelper.fromJson(config.toString(), MenuConfig.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    index++;
                }
                if (!(getActivity() instanceof WebViewActivity)) {
                } else {
                    ((WebViewActivity) getActivity()).replaceMenus(menuConfigs);
                }
                expiredJsContext(this.mJsContextId);
                this.mJsContextId = contextIdGenerator();
                newJsContext(this.mJsContextId, jsContext, OPTION_MENU_CLICK);
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(JsContext jsContext) {
        // getString throws a JSONException when title is missing; it is caught and logged and the
        // title stays unchanged. No path here replies to the page.
        try {
            if (getActivity() == null) {
            } else if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            } else {
                JSONObject arg = jsContext.getArg();
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(arg.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
