package com.taltevo.android.browser.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A page in the in-app browser calling the app through taltevoAndroidBridge, as the JS SDK does, and
 * the answers the app sends back to the page's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private WebViewActivity activity;
    private MyWebView webView;
    private Bridge bridge;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewFragment.KEY_TARGET_URL, "file:///android_asset/www/html/api.html");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.getWebViewFragment().getWebView();
        bridge = (Bridge) shadowOf(webView).getJavascriptInterface("taltevoAndroidBridge");
    }

    private String lastAnswer() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void loadedPageGetsTheSdkAndIsToldItIsReady() {
        assertEquals("file:///android_asset/www/html/api.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("file:///android_asset/www/html/api.html");
        ShadowLooper.idleMainLooper();
        assertTrue(lastAnswer().contains("taltevoAndroidBridge.invoke"));
        assertTrue(lastAnswer().endsWith("taltevo.logLevel=0;if (window.onTaltevoReady) {window.onTaltevoReady();}"));
    }

    @Test
    public void callIsAnsweredToItsCallback() {
        bridge.invoke("user", "currentStatus", 3, "{}");
        assertEquals("window.taltevo&&taltevo.callback(3,'success',{\"loginStatus\":0},false);", lastAnswer());

        bridge.invoke("user", "noSuchMethod", 4, "{}");
        assertTrue(lastAnswer().startsWith("window.taltevo&&taltevo.callback(4,'error',"));
    }

    @Test
    public void uiCallFromTheBridgeThreadRunsOnTheMainThread() throws InterruptedException {
        Thread javaBridge = new Thread(() -> bridge.invoke("android.common", "toast", 5, "{\"arg\":\"hello\"}"));
        javaBridge.start();
        javaBridge.join();
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("window.taltevo&&taltevo.callback(5,'interrupt',null,false);", lastAnswer());
    }

    @Test
    public void eventsReachListenersUntilRemoved() {
        bridge.invoke("android.common", "addEventListener", 6, "{\"arg\":\"ping\"}");
        bridge.invoke("android.common", "sendEvent", 7, "{\"name\":\"ping\",\"n\":1}");
        assertEquals("window.taltevo&&taltevo.callback(6,'success',{\"name\":\"ping\",\"n\":1},true);", lastAnswer());

        bridge.invokeDirect("android.common", "removeEventListener", 1, "{\"0\":\"ping\"}");
        assertEquals("window.taltevo&&taltevo.callback(6,'interrupt',null,false);", lastAnswer());
        bridge.invoke("android.common", "sendEvent", 8, "{\"name\":\"ping\"}");
        assertEquals("window.taltevo&&taltevo.callback(8,'interrupt',null,false);", lastAnswer());
    }

    @Test
    public void ajaxCallGetsTheServersAnswer() throws InterruptedException {
        StubServers.start();
        bridge.invoke("android.common", "ajax", 10, "{\"url\":\"" + PlatformServer.BASE_URL
                + "/api/user/getUserInfo\",\"method\":\"post\",\"form\":{\"uid\":\"7\"}}");
        long end = System.currentTimeMillis() + 10000;
        while (lastAnswer() == null || !lastAnswer().startsWith("window.taltevo&&taltevo.callback(10,'success',")) {
            ShadowLooper.idleMainLooper();
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertTrue(lastAnswer().contains("\"statusCode\":200"));
        assertEquals("7", PlatformServer.lastCall("/user/getUserInfo").fields.get("uid"));
    }

    @Test
    public void pageStartedForResultAnswersWithItsData() {
        bridge.invoke("android.common", "startPageForResult", 9, "{\"url\":\"file:///android_asset/www/html/api.html\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent data = new Intent().putExtra("resultJson", "{\"picked\":2}");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals("window.taltevo&&taltevo.callback(9,'success',{\"picked\":2},false);", lastAnswer());
    }
}
