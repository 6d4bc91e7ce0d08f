package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the JS SDK APIs: keeps the calls that wait for a later answer (a screen's result, a
 * broadcast) under ids from contextIdGenerator, each with an option saying what it waits for.
 * Calls still waiting when the page is recycled get an error.
 */
public abstract class ApiWrapper extends Feature {
    private final Map<Integer, JsContext> jsContexts = new HashMap<>();
    protected final Map<Integer, String> optionIds = new HashMap<>();
    private int nextId = 1;

    public ApiWrapper(FeatureProxy proxy) {
        super(proxy);
    }

    /**
     * Ids start at 1, so 0 can stand for none.
     */
    protected synchronized int contextIdGenerator() {
        return nextId++;
    }

    protected synchronized void newJsContext(int id, JsContext jsContext, String option) {
        jsContexts.put(id, jsContext);
        optionIds.put(id, option);
    }

    protected synchronized JsContext getJsContext(int id) {
        return jsContexts.get(id);
    }

    protected synchronized String getOption(int id) {
        return optionIds.get(id);
    }

    protected synchronized void expiredJsContext(int id) {
        jsContexts.remove(id);
        optionIds.remove(id);
    }

    /**
     * Answers a call whose screen could not be started.
     */
    protected void launchError(JsContext jsContext) {
        JSONObject error = new JSONObject();
        error.put("errDesc", "未能找到启动页面");
        error.put("requestArg", jsContext.getArg());
        jsContext.error(null, error, true);
    }

    @Override
    protected void onRecycle() {
        List<JsContext> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(jsContexts.values());
            jsContexts.clear();
            optionIds.clear();
        }
        for (JsContext jsContext : waiting) {
            jsContext.error(null, null, true);
        }
        super.onRecycle();
    }
}
