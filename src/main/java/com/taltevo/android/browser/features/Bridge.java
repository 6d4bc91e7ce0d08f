package com.taltevo.android.browser.features;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.taltevo.android.browser.FeatureConfig;
import com.taltevo.android.browser.FeatureInfo;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The object pages see as taltevoAndroidBridge. The JS SDK calls invoke for an API answered through
 * a JsContext and invokeDirect for one that returns at once; each runs on the thread its
 * JsInterface asks for. Calls to a page that was recycled are dropped.
 */
public class Bridge {
    private static final String TAG = Bridge.class.getSimpleName();

    private final FeatureProxy proxy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Bridge(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * @param contextId the page's id for the callback that gets the answers
     * @param jsonArg   the argument object as JSON text
     */
    @JavascriptInterface
    public void invoke(final String feature, final String method, int contextId, String jsonArg) {
        ELog.d(TAG, "invoke " + feature + "." + method + " " + jsonArg);
        JSONObject arg;
        try {
            arg = jsonArg == null || jsonArg.isEmpty() ? new JSONObject() : new JSONObject(jsonArg);
        } catch (JSONException e) {
            arg = new JSONObject();
        }
        final JsContext jsContext = new JsContext(proxy, contextId, arg);
        FeatureInfo info = FeatureConfig.getInfo(feature);
        Method target = info == null ? null : info.indirect.get(method);
        if (target == null) {
            jsContext.error("no such api: " + feature + "." + method, null, true);
            return;
        }
        run(FeatureInfo.onUiThread(target), new Runnable() {
            @Override
            public void run() {
                WebPage page = validPage();
                if (page != null) {
                    page.invokeIndirect(feature, method, jsContext);
                }
            }
        });
    }

    /**
     * @param jsonArg the arguments as {"0": first, "1": second, ...}
     * @return the method's result as text; null for none, or when it runs later on the main thread
     */
    @JavascriptInterface
    public String invokeDirect(final String feature, final String method, final int argLength, final String jsonArg) {
        ELog.d(TAG, "invokeDirect " + feature + "." + method + " " + jsonArg);
        FeatureInfo info = FeatureConfig.getInfo(feature);
        Method target = info == null ? null : info.direct.get(method);
        if (target == null) {
            return null;
        }
        if (FeatureInfo.onUiThread(target) && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebPage page = validPage();
                    if (page != null) {
                        page.invokeDirect(feature, method, argLength, jsonArg);
                    }
                }
            });
            return null;
        }
        WebPage page = validPage();
        Object result = page == null ? null : page.invokeDirect(feature, method, argLength, jsonArg);
        return result == null ? null : String.valueOf(result);
    }

    private WebPage validPage() {
        MyWebView webView = proxy.getWebView();
        return webView != null && webView.isValid() ? proxy.getWebPage() : null;
    }

    private void run(boolean onUiThread, Runnable runnable) {
        if (onUiThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
