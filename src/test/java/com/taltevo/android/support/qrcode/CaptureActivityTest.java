/*
 * Checks where the scanner sends each kind of decoded code. App links go through their route, web
 * links go to the browser screen, codes on PlatformServer's own /qrcode URL go to QRCodeService,
 * and EAN-13 or EAN-8 product barcodes go to CheckBarcodeService. Each test opens the scanner the
 * way the router does and calls handleDecode directly with a zxing Result, bypassing the camera.
 * Service intents are run by hand on a worker thread. The main looper is then idled so the screen
 * the service opens is started before it is read.
 */
package com.taltevo.android.support.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltevo.android.R;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.plugin.accesscontrol.AccessStandIn;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.router.Router;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** The scanner as native/scan opens it, on a phone with its ringer on (the beep loads). */
    private static CaptureActivity openScanner() {
        AccessStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Opening through Router gives CaptureActivity the same intent a real route would start it
        // with, rather than one built by the test.
        Router.open(app, "zl://native/scan?displayName=Scan");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /**
     * Pops the next started activity and returns its class name, or null when none was started, so
     * each call consumes exactly one screen start.
     */
    private static String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appLinksOpenTheirRouteAndWebLinksTheBrowser() {
        CaptureActivity scanner = openScanner();
        scanner.handleDecode(new Result("zl://park-service/wifi", null, null, BarcodeFormat.QR_CODE), null);
        String wifi = nextScreen();
        assertEquals(WifiConnectActivity.class.getName(), wifi);

        // The same scanner takes a second decode; nextScreen has already consumed the Wi-Fi
        // screen, so only the browser start is read here.
        scanner.handleDecode(new Result("https://www.example.com/page", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(WebViewActivity.class.getName(), nextScreen());
    }

    @Test
    public void theAppsOwnCodeAsksTheServerWhatItOpens() throws InterruptedException {
        CaptureActivity scanner = openScanner();
        scanner.handleDecode(new Result(PlatformServer.BASE_URL + "/qrcode?qrid=qr-3001", null, null, BarcodeFormat.QR_CODE), null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QRCodeService.class.getName(), service.getComponent().getClassName());

        QRCodeService qr = Robolectric.buildIntentService(QRCodeService.class, service).create().get();
        // The service runs on its own thread, as an IntentService worker would. The test waits for
        // that thread to end, and anything it posted to the main thread runs at the following
        // idle.
        Thread worker = new Thread(() -> qr.onHandleIntent(service));
        worker.start();
        AccessStandIn.await(() -> !worker.isAlive());
        ShadowLooper.idleMainLooper();
        assertEquals("qr-3001", PlatformServer.lastCall("/qrcode/getQRCodeInfo").fields.get("qrid"));
        assertEquals(WifiConnectActivity.class.getName(), nextScreen());
    }

    @Test
    public void aProductBarcodeIsCheckedAndItsPageOpened() {
        // Both barcode lengths go through the same path, and a fresh scanner is opened for each
        // pass.
        for (Result scan : new Result[]{new Result("6901234567892", null, null, BarcodeFormat.EAN_13),
                new Result("73513537", null, null, BarcodeFormat.EAN_8)}) {
            CaptureActivity scanner = openScanner();
            scanner.handleDecode(scan, null);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The scanned text is the failure message, naming which barcode started no service.
            assertNotNull(scan.getText(), service);
            assertEquals(CheckBarcodeService.class.getName(), service.getComponent().getClassName());

            CheckBarcodeService check = Robolectric.buildIntentService(CheckBarcodeService.class, service).create().get();
            Thread worker = new Thread(() -> check.onHandleIntent(service));
            worker.start();
            AccessStandIn.await(() -> !worker.isAlive());
            ShadowLooper.idleMainLooper();
            assertEquals(scan.getText(), PlatformServer.lastCall("/barcode/checkBarcode").fields.get("barcode"));
            assertEquals(WebViewActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void theWifiRouteShowsTheWifiState() {
        AccessStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        Router.open(app, "zl://park-service/wifi");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WifiConnectActivity wifi = Robolectric.buildActivity(WifiConnectActivity.class, intent).setup().get();
        assertNotNull(wifi.findViewById(R.id.circle_view));
        assertEquals("Wi-Fi 未打开", ((TextView) wifi.findViewById(R.id.tv_wifi_state)).getText().toString());
    }
}
