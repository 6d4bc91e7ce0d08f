package com.taltevo.android.pay.zuolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.dialog.PayTypeDialog;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Paying an order (route paymentv2/choose) against the server stand-in and the providers' stand-ins, which pay nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ZlNewPayActivityTest {
    /** A pre-order as the screens that sell something hand it over: WeChat (1) and Alipay (10) on offer. */
    private static final String ORDER = "{\"orderId\":9001,\"orderCommitUrl\":\"http://127.0.0.1:8060/api/order/payOrder\","
            + "\"orderCommitToken\":\"order-9001\",\"orderCommitNonce\":\"nonce-9001\",\"orderCommitTimestamp\":1700000000000,"
            + "\"payMethod\":[{\"paymentType\":1,\"paymentName\":\"微信支付\",\"extendInfo\":"
            + "\"{\\\"getOrderInfoUrl\\\":\\\"http://127.0.0.1:8060/api/order/queryOrderPaymentStatus\\\"}\"},"
            + "{\"paymentType\":10,\"paymentName\":\"支付宝\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every payment-notifier broadcast received during the test, in arrival order. Tests
     * read the last one, whose payment_status_key is -1 on failure and -2 when backed out unpaid.
     */
    private final List<Intent> notices = new ArrayList<>();
    /**
     * Holds each PaymentNotifyEvent posted to the default EventBus while this instance is
     * registered.
     */
    private final List<PaymentNotifyEvent> events = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notices.add(intent);
        }
    };

    @BeforeClass
    public static void startStandIn() {
        StubServers.start();
    }

    @Before
    public void listen() {
        // Clearing first means lastCall sees only the current test's requests, which the
        // assertNull checks rely on.
        PlatformServer.clearCalls();
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.taltevo.android.oa.localaction.payment_notifier"));
        // register(this) needs at least one @Subscribe method, which onPaymentNotifyEvent
        // provides. Unregistering in stopListening keeps a finished test instance from receiving
        // later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        events.add(event);
    }

    @Test
    public void paysWithWeChatPollsTheStatusAndReportsUnpaid() {
        // Installing a package named com.tencent.mm in the shadow package manager makes WeChat
        // appear installed for this test.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityController<ZlNewPayActivity> controller = open(ORDER);

        // The pay-type dialog is up as soon as setup returns. Its rows follow the order of
        // payMethod in ORDER: WeChat (1) first, Alipay (10) second.
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        assertEquals("微信支付", title(types, 0));
        assertEquals("支付宝", title(types, 1));
        types.performItemClick(null, 0, 0);

        // the screen waits for WeChat once the answer is in (its progress goes)
        await(() -> PlatformServer.lastCall("/order/payOrder") != null && !ShadowDialog.getLatestDialog().isShowing());
        PlatformServer.Call commit = PlatformServer.lastCall("/order/payOrder");
        assertEquals("1", commit.fields.get("paymentType"));
        assertEquals("order-9001", commit.fields.get("orderCommitToken"));
        assertEquals("nonce-9001", commit.fields.get("orderCommitNonce"));
        // The commit signature is computed by the screen, so the test only checks that it is
        // present.
        assertNotNull(commit.fields.get("commitSignature"));

        // Back from WeChat (whose stand-in pays nothing): the screen asks for the order's status.
        controller.pause().resume();
        // The pause and resume just above stand for coming back from WeChat. The status request
        // path matches the getOrderInfoUrl in WeChat's extendInfo, and it carries the same commit
        // token plus a querySignature.
        await(() -> PlatformServer.lastCall("/order/queryOrderPaymentStatus") != null);
        assertEquals("order-9001", PlatformServer.lastCall("/order/queryOrderPaymentStatus").fields.get("orderCommitToken"));
        assertNotNull(PlatformServer.lastCall("/order/queryOrderPaymentStatus").fields.get("querySignature"));

        // Backing out while unpaid announces status -2 both as a broadcast and as an EventBus
        // event. The default of -3 makes a missing extra fail.
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        Intent notice = notices.get(notices.size() - 1);
        assertEquals(-2, notice.getIntExtra("payment_status_key", -3));
        assertEquals("order-9001", notice.getStringExtra("payment_order_no"));
        assertEquals(-2, events.get(events.size() - 1).getStatus());
    }

    @Test
    public void pageHandsItsOrderOverAndIsToldTheOutcome() {
        Intent pageIntent = new Intent(app, WebViewActivity.class)
                .putExtra(WebViewFragment.KEY_TARGET_URL, "file:///android_asset/www/html/api.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        MyWebView webView = page.getWebViewFragment().getWebView();
        Bridge bridge = (Bridge) shadowOf(webView).getJavascriptInterface("taltevoAndroidBridge");
        JSONObject arg = new JSONObject();
        arg.put("orderJsonString", ORDER);
        // The argument wraps ORDER as the string value of orderJsonString. Callback id 31 is the
        // one expected in the page callback after the cashier is backed out.
        bridge.invoke("payment", "zlpay", 31, arg.toString());

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ZlNewPayActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ZlNewPayActivity.class, started).setup().get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("window.taltevo&&taltevo.callback(31,'cancel',null,false);", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void unsupportedTypeAsksToUpgrade() {
        open(ORDER);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        types.performItemClick(null, 1, 1);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pay_style_unsupport), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> PlatformServer.lastCall("/version/getUpgradeInfo") != null);
        assertNull(PlatformServer.lastCall("/order/payOrder"));
    }

    @Test
    public void weChatsFailureIsReportedAsFailed() {
        ActivityController<ZlNewPayActivity> controller = open(ORDER);
        Bundle resp = new Bundle();
        // An errcode of -1 sent on the wx_pay action is reported as status -1 with
        // payment_error_code 2, and the screen finishes.
        resp.putInt("_wxapi_baseresp_errcode", -1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.taltevo.android.oa.localaction.wx_pay").putExtras(resp));
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so one idle is
        // needed before the receivers have run.
        ShadowLooper.idleMainLooper();

        Intent notice = notices.get(notices.size() - 1);
        assertEquals(-1, notice.getIntExtra("payment_status_key", -3));
        assertEquals(2, notice.getIntExtra("payment_error_code", 0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void orderWithoutCommitTokenFails() {
        // This order has a commit URL but no orderCommitToken. On setup plus one idle, the screen
        // shows pay_failure, reports -1 and finishes.
        ActivityController<ZlNewPayActivity> controller = open("{\"orderCommitUrl\":\"http://127.0.0.1:8060/api/order/payOrder\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, notices.get(notices.size() - 1).getIntExtra("payment_status_key", -3));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Uri.encode escapes the JSON so its braces, quotes and nested escaped string survive as one
     * query value. setup runs the screen through resume, so its dialog is up when this returns.
     */
    private ActivityController<ZlNewPayActivity> open(String orderJson) {
        Intent started = PayRoutes.open("zl://paymentv2/choose?orderJson=" + Uri.encode(orderJson));
        assertEquals(ZlNewPayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ZlNewPayActivity.class, started).setup();
    }

    private static String title(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row, whose title text is
        // then read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** Runs the main looper (10 ms of its clock a round) until the condition holds; fails after 10 s. */
    static void await(BooleanSupplier condition) {
        // The condition is tested before any idling, so this returns at once if it already holds.
        // Each round idles the main looper while advancing its clock by 10 ms, so messages posted
        // with a delay come due over later rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The 10-second limit is measured in wall time and checked after each round, failing
            // with "no answer in time".
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
