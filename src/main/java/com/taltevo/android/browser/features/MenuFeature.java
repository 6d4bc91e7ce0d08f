package com.taltevo.android.browser.features;

import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a page put items of its own into the hosting screen's options menu (setMenu with the titles
 * as "arg"); each click answers the page's setMenu call with the item's index, and a new setMenu
 * ends the previous one.
 */
public class MenuFeature extends Feature {
    private final List<String> titles = new ArrayList<>();
    private JsContext listener;

    public MenuFeature(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void setMenu(JsContext jsContext) {
        JSONArray items = jsContext.getArg().getJSONArraySecurity("arg");
        titles.clear();
        for (int i = 0; items != null && i < items.length(); i++) {
            titles.add(items.getString(i));
        }
        if (listener != null) {
            listener.interrupt();
        }
        listener = jsContext;
        ActivityProxy activityProxy = getProxy().getActivityProxy();
        if (activityProxy != null) {
            activityProxy.invalidateOptionsMenu(this);
        }
    }

    /**
     * Adds the page's items to the screen's menu, item ids being their indexes.
     */
    public void onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < titles.size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, titles.get(i));
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (listener == null || item.getItemId() < 0 || item.getItemId() >= titles.size()) {
            return false;
        }
        JSONObject click = new JSONObject();
        click.put("index", item.getItemId());
        listener.success(click, false);
        return true;
    }

    @Override
    protected void onRecycle() {
        if (listener != null) {
            listener.interrupt();
            listener = null;
        }
        titles.clear();
        super.onRecycle();
    }
}
