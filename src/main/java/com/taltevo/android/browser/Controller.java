package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's live web pages: makes and recycles them, and carries page events (Common's
 * sendEvent) to every page while any page listens for that event name.
 */
public class Controller {
    private static final List<WebPage> sPages = new ArrayList<>();
    private static final Map<String, Integer> sListeners = new HashMap<>();

    private final Context context;

    private Controller(Context context) {
        this.context = context;
    }

    public static Controller get(Context context) {
        return new Controller(context);
    }

    public WebPage createPage() {
        WebPage page = new WebPage(context instanceof Activity ? (Activity) context : null);
        synchronized (sPages) {
            sPages.add(page);
        }
        return page;
    }

    public void recycle(WebPage page) {
        if (page == null) {
            return;
        }
        synchronized (sPages) {
            sPages.remove(page);
        }
        page.recycle();
        page.destroy();
    }

    /**
     * Adds count (negative to remove) to the listeners of the event name.
     */
    public void controlEventListener(String name, int count) {
        synchronized (sListeners) {
            Integer current = sListeners.get(name);
            int total = (current == null ? 0 : current) + count;
            if (total > 0) {
                sListeners.put(name, total);
            } else {
                sListeners.remove(name);
            }
        }
    }

    /**
     * Hands the event ({"name": ..., ...}) to every page when some page listens for its name.
     */
    public void sendEvent(JSONObject event) {
        String name = event.getString("name", null);
        synchronized (sListeners) {
            if (name == null || !sListeners.containsKey(name)) {
                return;
            }
        }
        List<WebPage> pages;
        synchronized (sPages) {
            pages = new ArrayList<>(sPages);
        }
        for (WebPage page : pages) {
            page.sendEvent(event);
        }
    }
}
