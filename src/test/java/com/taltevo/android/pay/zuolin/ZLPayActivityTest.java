/*
 * Exercises the first cashier, ZLPayActivity, entered two ways: from a web page whose payment/pay
 * bridge call carries the order, and from the payment/choose route opened through PayRoutes. The
 * page test follows the order to the cashier, picks its single pay style, checks the
 * /zlpay/payOrder fields, and waits for the cancelled toast. It then checks that backing out calls
 * the page's callback with the same id, 21, and 'cancel'. await comes from ZlNewPayActivityTest
 * and advances the looper's clock while it waits.
 */
package com.taltevo.android.pay.zuolin;

import static com.taltevo.android.pay.zuolin.ZlNewPayActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The first cashier (route payment/choose, page API pay) against the server stand-in and the Alipay stand-in, which
 * answers every payment as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ZLPayActivityTest {

    @BeforeClass
    public static void startStandIn() {
        StubServers.start();
    }

    @Test
    public void pagePaysThroughTheCashierAndIsToldCancelled() {
        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewFragment.KEY_TARGET_URL, "file:///android_asset/www/html/api.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        MyWebView webView = page.getWebViewFragment().getWebView();
        // The bridge is taken from the shadow's registered JavaScript interfaces, under the name
        // the page uses, and is invoked directly instead of through page script.
        Bridge bridge = (Bridge) shadowOf(webView).getJavascriptInterface("taltevoAndroidBridge");
        // The arguments are module, method, callback id and the JSON argument. Its snake_case
        // keys, such as out_trade_no and random_num, come back as orderNo and randomNum in the pay
        // request below.
        bridge.invoke("payment", "pay", 21, "{\"subject\":\"Parking fee\",\"body\":\"May\",\"total_fee\":\"0.01\","
                + "\"out_trade_no\":\"zl-5001\",\"order_type\":\"purchase\",\"signature\":\"sig-5001\",\"app_key\":\"key-1\","
                + "\"timestamp\":1700000000000,\"random_num\":42}");

        // The bridge starts the cashier from the page activity before returning, so the next
        // started intent is there without running the looper.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ZLPayActivity.class.getName(), started.getComponent().getClassName());
        ZLPayActivity cashier = Robolectric.buildActivity(ZLPayActivity.class, started).setup().get();
        assertEquals("Parking fee", ((TextView) cashier.findViewById(R.id.tv_subject)).getText().toString());
        ListView styles = cashier.findViewById(R.id.listview);
        await(() -> styles.getAdapter().getCount() == 1);
        // getView builds row 0 outside the list, both to read its title and to pass it to
        // performItemClick.
        View row = styles.getAdapter().getView(0, null, styles);
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.title)).getText().toString());

        styles.performItemClick(row, 0, 0);
        await(() -> PlatformServer.lastCall("/zlpay/payOrder") != null);
        PlatformServer.Call pay = PlatformServer.lastCall("/zlpay/payOrder");
        assertEquals("zl-5001", pay.fields.get("orderNo"));
        assertEquals("sig-5001", pay.fields.get("signature"));
        // The long timestamp and the int random number are sent as strings. The chosen style goes
        // out as paymentType "10".
        assertEquals("1700000000000", pay.fields.get("timestamp"));
        assertEquals("42", pay.fields.get("randomNum"));
        assertEquals("10", pay.fields.get("paymentType"));

        String cancelled = cashier.getString(R.string.pay_result_canceled);
        // The condition compares against the pay_result_canceled resource text, not a literal, so
        // the check follows that string resource.
        await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        cashier.onBackPressed();
        ShadowLooper.idleMainLooper();
        // One idle after the back press is enough for the cashier's outcome to reach the page as
        // callback 21 with 'cancel', null and false.
        assertEquals("window.taltevo&&taltevo.callback(21,'cancel',null,false);", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void routeOpensTheCashierWithTheOrder() {
        // The query uses camelCase names. PayRoutes maps payment/choose with timestamp as a long
        // extra and randomNum as an int extra, so both are typed when they reach the cashier.
        Intent started = PayRoutes.open("zl://payment/choose?subject=Parking%20fee&totalFee=0.01"
                + "&orderNo=zl-5001&orderType=purchase&signature=sig-5001&appKey=key-1&timestamp=1700000000000&randomNum=42");
        assertEquals(ZLPayActivity.class.getName(), started.getComponent().getClassName());

        ZLPayActivity cashier = Robolectric.buildActivity(ZLPayActivity.class, started).setup().get();
        // The total fee is shown through the pay_total_fee format with "0.01", and the cashier
        // stays open on an order that came from the route.
        assertEquals(cashier.getString(R.string.pay_total_fee, "0.01"),
                ((TextView) cashier.findViewById(R.id.tv_total_fee)).getText().toString());
        assertTrue(!cashier.isFinishing());
    }
}
