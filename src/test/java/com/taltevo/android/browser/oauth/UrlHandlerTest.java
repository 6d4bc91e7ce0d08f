/*
 * Checks the browser routes and the links a page follows. After RouterMapping_application.map()
 * fills the route table, Router.open on the application context is expected to return true and
 * start an intent, which is read from the application's shadow. A MyWebView's client is then asked
 * which links it takes over from the webview.
 */
package com.taltevo.android.browser.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The browser routes (browser/i in the app, browser/e outside, browser/nar an offline app) and the links a page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {

    @Test
    public void browserRoutesOpenThePage() {
        RouterMapping_application.map();
        Application app = RuntimeEnvironment.getApplication();

        // The encoded url is decoded into KEY_TARGET_URL, and declareFlag=1 becomes a byte extra.
        assertTrue(Router.open(app, "zl://browser/i?url=http%3A%2F%2F127.0.0.1%3A8060%2Fpage&declareFlag=1"));
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8060/page", inApp.getStringExtra(WebViewFragment.KEY_TARGET_URL));
        assertEquals(1, inApp.getByteExtra(WebViewFragment.KEY_DECLARE_FLAG, (byte) 0));

        assertTrue(Router.open(app, "zl://browser/e?url=127.0.0.1%3A8060%2Fpage"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://127.0.0.1:8060/page", outside.getDataString());
    }

    @Test
    public void offlineAppRouteOpensItsEntryPage() {
        RouterMapping_application.map();
        Application app = RuntimeEnvironment.getApplication();
        // The entry parameter is decoded and loaded as the target page of the realm stub-app.
        assertTrue(Router.open(app, "zl://browser/nar?realm=stub-app&entry=http%3A%2F%2F127.0.0.1%3A8060%2Fnar%2Fstub-app%2Findex.html"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8060/nar/stub-app/index.html", page.getStringExtra(WebViewFragment.KEY_TARGET_URL));
    }

    @Test
    public void pageLinksToAppRoutesOpenThemInsteadOfLoading() {
        RouterMapping_application.map();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client that MyWebView set on itself when it was built.
        WebViewClient client = shadowOf(new MyWebView(activity)).getWebViewClient();

        // Ordinary http links return false, so the webview loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(null, "http://127.0.0.1:8060/next"));
        // An app route is opened through the router, and true stops the webview from loading it.
        assertTrue(client.shouldOverrideUrlLoading(null, "zl://browser/i?url=http%3A%2F%2F127.0.0.1%3A8060%2Fnext"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A tel: link is handed off as an intent carrying the same data.
        assertTrue(client.shouldOverrideUrlLoading(null, "tel:123"));
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
