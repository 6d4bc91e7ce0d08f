/*
 * Drives the in-app browser's JavaScript bridge without running page script. openPage builds a
 * WebViewActivity on a bundled asset page and takes the Bridge registered on its MyWebView. Each
 * test calls invoke or invokeDirect with a module, a method, a callback id and JSON arguments. The
 * answer is read back as the last script Robolectric's WebView shadow recorded, of the form
 * window.taltevo&&taltevo.callback(id,status,data,flag). Screens that the APIs start are read from
 * the activity's shadow, results are fed back with receiveResult, and work posted to the main
 * thread runs when the main looper is idled.
 */
package com.taltevo.android.browser.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.PathManager;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.address4service.ServiceInfoListActivity;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A page in the in-app browser calling the app through taltevoAndroidBridge, as the JS SDK does, and
 * the answers the app sends back to the page's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The browser screen under test, built again for each test.
     */
    private WebViewActivity activity;
    /**
     * Its shadow records the last URL loaded and the last script evaluated, which the checks read.
     */
    private MyWebView webView;
    /**
     * The object page script would call; tests call its methods directly.
     */
    private Bridge bridge;

    /**
     * Runs before every test, so each one starts with a new screen and a new webview.
     */
    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewFragment.KEY_TARGET_URL, "file:///android_asset/www/html/api.html");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.getWebViewFragment().getWebView();
        bridge = (Bridge) shadowOf(webView).getJavascriptInterface("taltevoAndroidBridge");
    }

    /**
     * Returns null until some script has been evaluated; the ajax loop allows for that.
     */
    private String lastAnswer() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void loadedPageGetsTheSdkAndIsToldItIsReady() {
        // The activity already loaded the target URL during setup.
        assertEquals("file:///android_asset/www/html/api.html", shadowOf(webView).getLastLoadedUrl());
        // The shadow runs the webview client's page-load callbacks, after which the SDK script is
        // expected to be the last one evaluated.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("file:///android_asset/www/html/api.html");
        // Runs anything the callbacks posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(lastAnswer().contains("taltevoAndroidBridge.invoke"));
        // The injected script ends by setting the log level to 0 and calling window.onTaltevoReady
        // only if the page defined it.
        assertTrue(lastAnswer().endsWith("taltevo.logLevel=0;if (window.onTaltevoReady) {window.onTaltevoReady();}"));
    }

    @Test
    public void callIsAnsweredToItsCallback() {
        // Callback id 3 comes back as the first argument, with false as the last argument for this
        // one-time answer.
        bridge.invoke("user", "currentStatus", 3, "{}");
        assertEquals("window.taltevo&&taltevo.callback(3,'success',{\"loginStatus\":0},false);", lastAnswer());

        // An unknown method still answers its callback, with 'error' and the same id.
        bridge.invoke("user", "noSuchMethod", 4, "{}");
        assertTrue(lastAnswer().startsWith("window.taltevo&&taltevo.callback(4,'error',"));
    }

    @Test
    public void uiCallFromTheBridgeThreadRunsOnTheMainThread() throws InterruptedException {
        // A separate thread stands for the thread that bridge calls arrive on. The toast appears
        // only after the main looper is idled, and callback 5 is answered with 'interrupt' and
        // null.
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
        // The event sent under id 7 is delivered to the listener's callback id 6 with true as the
        // last argument, while sendEvent's own id 7 gets nothing.
        assertEquals("window.taltevo&&taltevo.callback(6,'success',{\"name\":\"ping\",\"n\":1},true);", lastAnswer());

        // Removing the listener ends callback 6 with a final 'interrupt' and false.
        bridge.invokeDirect("android.common", "removeEventListener", 1, "{\"0\":\"ping\"}");
        assertEquals("window.taltevo&&taltevo.callback(6,'interrupt',null,false);", lastAnswer());
        // With no listener left, sendEvent answers its own id 8 with 'interrupt'.
        bridge.invoke("android.common", "sendEvent", 8, "{\"name\":\"ping\"}");
        assertEquals("window.taltevo&&taltevo.callback(8,'interrupt',null,false);", lastAnswer());
    }

    @Test
    public void ajaxCallGetsTheServersAnswer() throws InterruptedException {
        // Starts the local stub servers that PlatformServer.BASE_URL points at.
        StubServers.start();
        bridge.invoke("android.common", "ajax", 10, "{\"url\":\"" + PlatformServer.BASE_URL
                + "/api/user/getUserInfo\",\"method\":\"post\",\"form\":{\"uid\":\"7\"}}");
        // The answer comes from the network off the main thread, so the loop idles the main looper
        // and polls every 10 ms, failing after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (lastAnswer() == null || !lastAnswer().startsWith("window.taltevo&&taltevo.callback(10,'success',")) {
            ShadowLooper.idleMainLooper();
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertTrue(lastAnswer().contains("\"statusCode\":200"));
        // The form field uid reached the server as posted.
        assertEquals("7", PlatformServer.lastCall("/user/getUserInfo").fields.get("uid"));
    }

    @Test
    public void pageStartedForResultAnswersWithItsData() {
        // startPageForResult starts another WebViewActivity for a result and keeps callback 9
        // waiting for it.
        bridge.invoke("android.common", "startPageForResult", 9, "{\"url\":\"file:///android_asset/www/html/api.html\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent data = new Intent().putExtra("resultJson", "{\"picked\":2}");
        // The resultJson string of the returned data becomes the data object of callback 9.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals("window.taltevo&&taltevo.callback(9,'success',{\"picked\":2},false);", lastAnswer());
    }

    /**
     * Each call takes the next intent from the shadow's queue, so the calls must follow the order
     * in which screens were started.
     */
    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void apisOpenTheirScreens() {
        bridge.invoke("android.common", "startPage", 11, "{\"url\":\"file:///android_asset/www/html/api.html\"}");
        assertEquals(WebViewActivity.class.getName(), nextScreen());
        // Gives app/image.viewer the page viewer.html; openImage then opens that page, and its
        // launch JSON carries both the viewer path and the image URL.
        PathManager.updateWebConfig(activity, 1, new JSONArray(
                "[{\"namespace\":\"app/image.viewer\",\"type\":2,\"path\":\"http://127.0.0.1:8060/viewer.html\"}]"));
        bridge.invoke("android.common", "openImage", 12, "{\"arg\":\"http://127.0.0.1:8060/a.png\"}");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertTrue(viewer.getStringExtra(WebViewFragment.KEY_LAUNCH_JSON).contains("viewer.html"));
        assertTrue(viewer.getStringExtra(WebViewFragment.KEY_LAUNCH_JSON).contains("a.png"));
        // sms is expected to start an smsto: intent with the message in sms_body.
        bridge.invoke("android.common", "sms", 13, "{\"phone\":\"10086\",\"msg\":\"hi\"}");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        // openSession and msgTo both open the conversation screen; serviceAddressConfirm opens the
        // service list.
        bridge.invoke("message", "openSession", 14, "{\"id\":20001}");
        assertEquals(ConversationActivity.class.getName(), nextScreen());
        bridge.invoke("message", "msgTo", 15, "{\"id\":10002}");
        assertEquals(ConversationActivity.class.getName(), nextScreen());
        bridge.invoke("user", "serviceAddressConfirm", 16, "{\"addressId\":3}");
        assertEquals(ServiceInfoListActivity.class.getName(), nextScreen());

        bridge.invoke("scan", "qrParse", 17, "{}");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A successful scan returns its data under key_result_qr_data; the answer carries it as
        // qrData together with type 2.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("key_result_qr_scan", true).putExtra("key_result_qr_data", "qr-7"));
        assertEquals("window.taltevo&&taltevo.callback(17,'success',{\"qrData\":\"qr-7\",\"type\":2},false);", lastAnswer());

        bridge.invoke("share", "share", 18, "{\"title\":\"t\",\"link\":\"http://127.0.0.1:8060/p\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The share outcome arrives as a local broadcast. sendBroadcastSync delivers it before
        // returning, so the answer can be checked at once, with the channel as its data.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("com.taltevo.android.oa.localaction.wx_share")
                .putExtra("share_id_key", 1).putExtra("share_status_key", 0).putExtra("key_channel", "wechat"));
        assertEquals("window.taltevo&&taltevo.callback(18,'success',{\"channel\":\"wechat\"},false);", lastAnswer());
    }

    /**
     * Builds a new menu on each call by letting the activity fill it, so it shows the page's
     * current menu state.
     */
    private Menu optionsMenu() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void apisChangeThePagesMenusAndTitle() {
        // One item titled Edit; its menu id is 0, its index in the list.
        bridge.invoke("webview", "replaceMenuWithItems", 20, "{\"configs\":[{\"title\":\"Edit\"}]}");
        Menu menu = optionsMenu();
        assertEquals("Edit", menu.findItem(0).getTitle().toString());
        ((RoboMenuItem) menu.findItem(0)).click();
        // The click's answer is posted to the main thread, so the looper is idled before the
        // answer is read.
        ShadowLooper.idleMainLooper();
        assertEquals("window.taltevo&&taltevo.callback(20,'success',{\"index\":0},true);", lastAnswer());
        // hideMenu empties the menu, and showMenu brings back the earlier Edit item.
        bridge.invokeDirect("webview", "hideMenu", 0, "{}");
        assertEquals(0, optionsMenu().size());
        bridge.invokeDirect("webview", "showMenu", 0, "{}");
        assertEquals("Edit", optionsMenu().findItem(0).getTitle().toString());

        bridge.invoke("webview", "configTitle", 21, "{\"title\":\"Bills\"}");
        assertEquals("Bills", activity.getSupportActionBar().getTitle().toString());
        // hideNavbar hides the action bar at once; after showNavbar, the bar is only seen showing
        // once the main looper has been advanced a second.
        bridge.invokeDirect("webview", "hideNavbar", 0, "{}");
        assertFalse(activity.getSupportActionBar().isShowing());
        bridge.invokeDirect("webview", "showNavbar", 0, "{}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void apisReachTheDevice() {
        // The vibrator's shadow records the last duration and pattern.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // With no argument, the device vibrates for 100 ms.
        bridge.invoke("android.common", "vibrate", 30, "{}");
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
        // An array argument is used as a pattern; its element 1, 200, is checked.
        bridge.invoke("android.common", "vibrate", 31, "{\"arg\":[0,200,50]}");
        assertEquals(200L, shadowOf(vibrator).getPattern()[1]);

        // track answers with an object that includes platform "Android".
        bridge.invoke("track", "track", 32, "{}");
        assertTrue(lastAnswer().startsWith("window.taltevo&&taltevo.callback(32,'success',{"));
        assertTrue(lastAnswer().contains("\"platform\":\"Android\""));
        bridge.invoke("user", "currentCommunity", 33, "{}");
        assertTrue(lastAnswer().startsWith("window.taltevo&&taltevo.callback(33,'success',{\"communityId\":"));
        // currentScene answers with an empty object.
        bridge.invoke("user", "currentScene", 34, "{}");
        assertEquals("window.taltevo&&taltevo.callback(34,'success',{},false);", lastAnswer());
    }
}
