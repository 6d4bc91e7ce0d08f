/*
 * Checks one pass through a page's webview API on a real browser screen. The test opens
 * WebViewActivity on a bundled page and takes the Bridge registered on its webview. It calls the
 * bridge as the page would, then checks the options menu the activity builds, the answer a menu
 * click sends back, the action bar and whether the screen is finishing.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.features.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * The browser screen doing what a page's webview API asks: its menus (clicks go back to the page),
 * navigation bar and closing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageMenusNavbarAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewFragment.KEY_TARGET_URL, "file:///android_asset/www/html/api.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        MyWebView webView = activity.getWebViewFragment().getWebView();
        Bridge bridge = (Bridge) shadowOf(webView).getJavascriptInterface("taltevoAndroidBridge");

        // The activity applies the configured items when onCreateOptionsMenu runs, so the menu is
        // built after this call.
        bridge.invoke("webview", "configMenuList", 2, "{\"configs\":[{\"title\":\"Share\",\"image\":\"share\"}]}");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Share", menu.getItem(0).getTitle().toString());

        ((RoboMenuItem) menu.getItem(0)).click();
        // The click's answer is posted to the main thread.
        ShadowLooper.idleMainLooper();
        // The click answers configMenuList's callback id 2 with the item's index 0 and true as the
        // last argument.
        assertEquals("window.taltevo&&taltevo.callback(2,'success',{\"index\":0},true);",
                shadowOf(webView).getLastEvaluatedJavascript());

        bridge.invokeDirect("webview", "hideNavbar", 0, "{}");
        assertFalse(activity.getSupportActionBar().isShowing());
        // closeWindow finishes the activity.
        bridge.invokeDirect("webview", "closeWindow", 0, "{}");
        assertTrue(activity.isFinishing());
    }
}
