/*
 * Each test runs between ParkStandIn.start and ParkStandIn.restore. openFromParking opens the
 * parking-recharge route, waits for one card row and taps its recharge button. It returns once the
 * rates grid has an adapter and the invoice type has loaded. The tests then follow three paths.
 * One goes from the order to the pay screen and then, through a payment event, to the result
 * screen. One cancels on the pay screen. One opens a failed result directly and goes on to the
 * order records.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.stubs.PlatformServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static com.taltevo.android.vendor.modual.park.ParkStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging a monthly card from the parking screen: the rates and invoice types, the order, its payment and the
 * result, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {

    @Before
    public void setUp() {
        ParkStandIn.start();
    }

    @After
    public void tearDown() {
        ParkStandIn.restore();
    }

    private static CardRechargeActivity openFromParking() {
        ParkActivity park = ParkStandIn.route("zl://park-service/parking-recharge", ParkActivity.class);
        ViewGroup cards = (ViewGroup) park.findViewById(R.id.card_container);
        // Exactly one card row is expected before its recharge button is tapped.
        ParkStandIn.await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.btn_recharge).performClick();
        CardRechargeActivity recharge = ParkStandIn.next(park, CardRechargeActivity.class);
        GridView rates = (GridView) recharge.findViewById(R.id.grid_card_recharge);
        ParkStandIn.await(() -> rates.getAdapter() != null && "增值税普通发票".equals(text(recharge, R.id.tv_invoice_type)));
        return recharge;
    }

    @Test
    public void aCardIsRechargedPaidAndTheResultShown() {
        CardRechargeActivity recharge = openFromParking();
        // The rates request carries the card number C0001 and lot 6001.
        Map<String, String> asked = PlatformServer.lastCall("/parking/listParkingRechargeRates").fields;
        assertEquals("C0001", asked.get("cardNo"));
        assertEquals("6001", asked.get("parkingLotId"));
        assertEquals("张*丰", text(recharge, R.id.tv_owner_name));
        assertEquals("注：线上充值月卡可享9折优惠", text(recharge, R.id.tv_tips));
        assertEquals(2, ((GridView) recharge.findViewById(R.id.grid_card_recharge)).getAdapter().getCount());

        // No rate is tapped, so the order carries the rate the screen preselects: rate-1, one
        // month, price 300. It also carries invoice type 6301, the card's plate and company 3001.
        recharge.findViewById(R.id.btn_confirm).performClick();
        Map<String, String> order = ParkStandIn.call("/parking/createParkingRechargeOrderV2");
        assertEquals("rate-1", order.get("rateToken"));
        assertEquals("1", order.get("monthCount"));
        assertEquals("300", order.get("price"));
        assertEquals("6301", order.get("invoiceType"));
        assertEquals("粤B12345", order.get("plateNumber"));
        assertEquals("3001", order.get("payerEnterpriseId"));
        // The pay screen starts only after the order is answered. peek leaves the intent queued
        // until getNextStartedActivity takes it.
        ParkStandIn.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(ZlNewPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order JSON handed to the pay screen holds orderId 6401, which the result request
        // later sends.
        assertTrue(pay.getStringExtra("orderJsonString").contains("\"orderId\":6401"));

        // The payment screen reports the order paid, and the server has it so (set here: the stand-in takes no payment).
        ParkStandIn.answer("parking/getRechargeOrderResult", "{\"plateNumber\":\"粤B12345\",\"price\":300,\"delayTime\":15,\"status\":2}");
        // Posting the payment event on the default EventBus finishes the recharge screen at once
        // and starts the result screen. That screen asks /parking/getRechargeOrderResult with
        // orderId 6401.
        EventBus.getDefault().post(new PaymentNotifyEvent("order-6401", 0, 0, null));
        assertTrue(recharge.isFinishing());
        CardRechargeResultActivity result = ParkStandIn.next(recharge, CardRechargeResultActivity.class);
        assertEquals("6401", ParkStandIn.call("/parking/getRechargeOrderResult").get("orderId"));
        // The amount view exists only once the result answer is shown. Price 300 is shown as
        // "300元" with the tips "充值成功".
        ParkStandIn.await(() -> result.findViewById(R.id.tv_pay_amount) != null);
        assertEquals("充值成功", text(result, R.id.tv_tips));
        assertEquals("300元", text(result, R.id.tv_pay_amount));
    }

    @Test
    public void aCancelledPaymentKeepsTheCardToPayAgain() {
        CardRechargeActivity recharge = openFromParking();
        recharge.findViewById(R.id.btn_confirm).performClick();
        ParkStandIn.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // Back is pressed on the pay screen. Idling the main looper lets the recharge screen
        // handle it: it stays open and shows an AlertDialog saying "您已取消支付".
        ParkStandIn.next(recharge, ZlNewPayActivity.class).onBackPressed();
        ShadowLooper.idleMainLooper();

        assertFalse(recharge.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已取消支付", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aFailedRechargeSaysWhyAndLeadsToThePaymentRecords() {
        // Status 1 with an errorDescription is set before the result screen is opened, so its
        // first request gets the failure.
        ParkStandIn.answer("parking/getRechargeOrderResult",
                "{\"plateNumber\":\"粤B12345\",\"price\":300,\"status\":1,\"errorDescription\":\"停车场系统繁忙\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity opens the result screen directly, with the card recharge type, lot 6001
        // and order 6401.
        CardRechargeResultActivity.actionActivity(caller, CardRechargeResultActivity.TYPE_CARD_RECHARGE, 6001L, 6401L);
        CardRechargeResultActivity result = ParkStandIn.next(caller, CardRechargeResultActivity.class);
        // The fail tips view exists only once the failure answer is shown, and it shows the
        // errorDescription.
        ParkStandIn.await(() -> result.findViewById(R.id.tv_fail_tips) != null);
        assertEquals("停车场系统繁忙", text(result, R.id.tv_fail_tips));

        // tv_detail opens VendorOrderActivity, whose order list request carries ownerId 2001.
        result.findViewById(R.id.tv_detail).performClick();
        VendorOrderActivity orders = ParkStandIn.next(result, VendorOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.list_orders);
        ParkStandIn.await(() -> list.getAdapter() != null);
        assertEquals("2001", PlatformServer.lastCall("/parking/listParkingRechargeOrders").fields.get("ownerId"));
        // Row 1 is built through the adapter. text1 joins plate and amount with two spaces, so
        // 12.5 gives "粤B67890  12.5元". text2 prefixes "充值失败：" to the error.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("粤B67890  12.5元", text(row, android.R.id.text1));
        assertEquals("充值失败：停车场系统繁忙", text(row, android.R.id.text2));
    }
}
