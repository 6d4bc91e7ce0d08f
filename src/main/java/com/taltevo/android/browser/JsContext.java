package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONObject;

/**
 * One call a page made through the bridge: its argument and the answers that go back to the page's
 * callback (taltevo.callback(id, state, result, keep) of the JS SDK). An answer that ends the call
 * is the last one the page gets.
 */
public class JsContext {
    private final FeatureProxy proxy;
    private final int id;
    private final JSONObject arg;
    private boolean finished;

    public JsContext(FeatureProxy proxy, int id, JSONObject arg) {
        this.proxy = proxy;
        this.id = id;
        this.arg = arg;
    }

    public JSONObject getArg() {
        return arg;
    }

    public void success(JSONObject result) {
        success(result, true);
    }

    /**
     * finish false keeps the call open for more answers, as for an event listener.
     */
    public void success(JSONObject result, boolean finish) {
        answer("success", result, finish);
    }

    /**
     * The page gets data (or an empty object) with errMsg added when there is one.
     */
    public void error(String errMsg, JSONObject data, boolean finish) {
        JSONObject result = data == null ? new JSONObject() : data;
        if (errMsg != null) {
            result.put("errMsg", errMsg);
        }
        answer("error", result, finish);
    }

    public void fail() {
        fail(null);
    }

    public void fail(JSONObject result) {
        answer("fail", result, true);
    }

    public void cancel() {
        answer("cancel", null, true);
    }

    /**
     * Ends the call without an answer; the page drops its callback.
     */
    public void interrupt() {
        answer("interrupt", null, true);
    }

    private void answer(String state, JSONObject result, boolean finish) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = finish;
        }
        MyWebView webView = proxy.getWebView();
        if (webView == null) {
            return;
        }
        webView.executeJS("window.taltevo&&taltevo.callback(" + id + ",'" + state + "',"
                + (result == null ? "null" : result.toString()) + "," + !finish + ");");
    }

    @Override
    public String toString() {
        return "JsContext[" + id + ", " + arg + "]";
    }
}
