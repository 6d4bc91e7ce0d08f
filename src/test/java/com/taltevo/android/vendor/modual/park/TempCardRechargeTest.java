/*
 * Pays a temporary parking fee starting from the parking recharge route. openFromParking types a
 * plate on ParkActivity and taps the fee button, which starts TempCardRechargeActivity. That
 * screen asks for the fee, creates an order, starts ZlNewPayActivity and, on a PaymentNotifyEvent,
 * finishes and opens TempCardRechargeResultActivity. The second test makes the fee answer null, so
 * the screen shows a dialog, closes, and creates no order. tearDown clears stubs.data because both
 * tests replace server answers through ParkStandIn.answer.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static com.taltevo.android.vendor.modual.park.ParkStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a temporary parking fee from the parking screen: the fee, the order, its payment and the result, against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TempCardRechargeTest {

    @Before
    public void setUp() {
        // Signs the stub user in and forgets earlier calls before each test.
        ParkStandIn.start();
    }

    @After
    public void tearDown() {
        // Points the server back at its own data after the answers these tests replace.
        ParkStandIn.restore();
    }

    private static TempCardRechargeActivity openFromParking(String plateNumber) {
        ParkActivity park = ParkStandIn.route("zl://park-service/parking-recharge", ParkActivity.class);
        // The fee request carries lot 6001, so the tap waits until the lot has loaded.
        ParkStandIn.await(() -> "一号停车场".equals(text(park, R.id.tv_parking_lot_name)));
        ((EditText) park.findViewById(R.id.et_plate_number)).setText(plateNumber);
        park.findViewById(R.id.btn_temp_fee).performClick();
        // Fails unless the tap started TempCardRechargeActivity.
        return ParkStandIn.next(park, TempCardRechargeActivity.class);
    }

    @Test
    public void theFeeIsShownPaidAndTheResultShown() {
        TempCardRechargeActivity temp = openFromParking("粤B67890");
        // The content stays hidden until the fee answer has arrived.
        ParkStandIn.await(() -> temp.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        Map<String, String> asked = PlatformServer.lastCall("/parking/getParkingTempFee").fields;
        assertEquals("粤B67890", asked.get("plateNumber"));
        assertEquals("6001", asked.get("parkingLotId"));
        // Shows the discounted price; the original ¥15 is shown beside it.
        assertEquals("¥12.5", text(temp, R.id.tv_price));
        assertEquals("原价：¥15", text(temp, R.id.tv_original_price));
        assertEquals("95分钟", text(temp, R.id.tv_elapsed_time));
        assertEquals("注：线上缴费可享8折优惠，请在缴费成功后15分钟内离场，否则将继续计费", text(temp, R.id.tv_tips));

        // Confirming creates the order before any payment screen is started.
        temp.findViewById(R.id.btn_confirm).performClick();
        Map<String, String> order = ParkStandIn.call("/parking/createParkingTempOrderV2");
        // orderToken temp-6501 comes from the fee answer and is sent back with the order.
        assertEquals("temp-6501", order.get("orderToken"));
        assertEquals("12.5", order.get("price"));
        // payerEnterpriseId 3001 is the company of the signed-in scene.
        assertEquals("3001", order.get("payerEnterpriseId"));
        // Order creation is asynchronous, so the test waits for the pay screen to be started.
        ParkStandIn.await(() -> shadowOf(temp).peekNextStartedActivity() != null);
        Intent pay = shadowOf(temp).getNextStartedActivity();
        assertEquals(ZlNewPayActivity.class.getName(), pay.getComponent().getClassName());

        // The payment screen reports the order paid, and the server has it so (set here: the stand-in takes no payment).
        ParkStandIn.answer("parking/getRechargeOrderResult", "{\"plateNumber\":\"粤B67890\",\"price\":300,\"delayTime\":15,\"status\":2}");
        // The event carries the order id that the result request then sends.
        EventBus.getDefault().post(new PaymentNotifyEvent("order-6402", 0, 0, null));
        // Checked right after posting, with no looper idling in between.
        assertTrue(temp.isFinishing());
        TempCardRechargeResultActivity result = ParkStandIn.next(temp, TempCardRechargeResultActivity.class);
        // The result screen asks the server for order 6402, whose answer was set above.
        assertEquals("6402", ParkStandIn.call("/parking/getRechargeOrderResult").get("orderId"));
        ParkStandIn.await(() -> result.findViewById(R.id.btn_back) != null);
        // delayTime 15 from the answer becomes the minutes in the tips.
        assertEquals("缴费成功，请在15分钟内离场", text(result, R.id.tv_tips));
        // price 300 from the answer is shown as "300元".
        assertEquals("300元", text(result, R.id.tv_pay_amount));
    }

    @Test
    public void aCarWithoutAParkingRecordIsToldSoAndNoOrderMade() {
        // A body of null stands for a plate with no parking record.
        ParkStandIn.answer("parking/getParkingTempFee", "null");
        TempCardRechargeActivity temp = openFromParking("粤B00000");
        // The dialog appears after the fee answer, so the test polls for a showing AlertDialog.
        ParkStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("查询无此车辆停车记录，请确认车牌号是否有误。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click run before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(temp.isFinishing());
        // No order request reached the server.
        assertNull(PlatformServer.lastCall("/parking/createParkingTempOrderV2"));
    }
}
