/*
 * Follows an approved monthly card request from its workflow case to a paid order.
 * FlowCaseDetailActivity starts PaymentConfirmActivity, which loads the card info and card config,
 * creates a recharge order, starts ZlNewPayActivity and, once a PaymentNotifyEvent arrives,
 * finishes and opens CardRechargeResultActivity. setUp makes the server answer the case detail
 * with ParkStandIn.parkingCase(): case 6601 of request 6101, at node SUCCEED with one pay button.
 * tearDown clears the stubs.data property so later tests get the server's own data again. The
 * second test changes the card config answer before opening and checks only the tips text.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Intent;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.stubs.PlatformServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.taltevo.android.vendor.modual.park.ParkStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for an approved card request from its workflow case: the card to open, its prepayment, the order, its
 * payment and the result, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmTest {

    @Before
    public void setUp() {
        ParkStandIn.start();
        // Must run before the case screen opens; answer copies the server data into a temp
        // directory once and writes flow/getFlowCaseDetailById.json there.
        ParkStandIn.answer("flow/getFlowCaseDetailById", ParkStandIn.parkingCase());
    }

    @After
    public void tearDown() {
        // Only clears the property; the files written by answer are left where they are.
        ParkStandIn.restore();
    }

    @Test
    public void anApprovedRequestIsPaidFromItsCase() {
        // flowUserType=applier matches the case, whose applyUserId is the signed-in user 10001.
        FlowCaseDetailActivity flow = ParkStandIn.route("zl://workflow/detail?flowCaseId=6601&moduleId=40600&flowUserType=applier",
                FlowCaseDetailActivity.class);
        ViewGroup buttons = (ViewGroup) flow.findViewById(R.id.button_container);
        // The single button is the case's "去缴费" button, 7101.
        ParkStandIn.await(() -> buttons.getChildCount() == 1);
        buttons.getChildAt(0).performClick();
        // The pay button starts the screen for a result, so its intent comes from
        // getNextStartedActivityForResult.
        PaymentConfirmActivity confirm = ParkStandIn.open(shadowOf(flow).getNextStartedActivityForResult().intent,
                PaymentConfirmActivity.class);
        // Clears what the confirm screen started during setup, so the peek after paying can only
        // find what the pay button starts.
        shadowOf(confirm).clearNextStartedActivities();

        // ￥900元 is 3 months at 300 a month; non-empty tips mean the card config has also arrived.
        ParkStandIn.await(() -> "￥900元".equals(text(confirm, R.id.tv_money)) && !text(confirm, R.id.tv_tips).isEmpty());
        Map<String, String> card = PlatformServer.lastCall("/parking/getOpenCardInfo").fields;
        // 6101, the plate and lot 6001 all come from the request stored as the case's
        // customObject.
        assertEquals("6101", card.get("parkingRequestId"));
        assertEquals("粤B67890", card.get("plateNumber"));
        assertEquals("6001", card.get("parkingLotId"));
        // 6201 is the flowId of that request.
        assertEquals("6201", PlatformServer.lastCall("/parking/getParkingRequestCardConfig").fields.get("flowId"));
        assertEquals("300.0元/月", text(confirm, R.id.tv_monthly));
        assertEquals("注：开通月卡前，需预交3个月的费用，首月费用按整月计算", text(confirm, R.id.tv_tips));

        confirm.findViewById(R.id.btn_pay).performClick();
        Map<String, String> order = ParkStandIn.call("/parking/createParkingRechargeOrderV2");
        // The card number comes from the server's card info, not from the request.
        assertEquals("C0002", order.get("cardNumber"));
        assertEquals("3", order.get("monthCount"));
        // price 900 = monthCount 3 × 300.0 per month.
        assertEquals("900", order.get("price"));
        assertEquals("2", order.get("orderType"));
        // Owner name and phone come from the user cached by ParkStandIn.start().
        assertEquals("Stub User", order.get("plateOwnerName"));
        assertEquals("13800000000", order.get("plateOwnerPhone"));
        // The order is created asynchronously and the pay screen is started only afterwards.
        ParkStandIn.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZlNewPayActivity.class.getName(), pay.getComponent().getClassName());

        // The payment screen reports the order paid, and the server has it so (set here: the stand-in takes no payment).
        ParkStandIn.answer("parking/getRechargeOrderResult", "{\"plateNumber\":\"粤B67890\",\"price\":900,\"status\":2}");
        // isFinishing is checked right after posting, with no looper idling in between.
        EventBus.getDefault().post(new PaymentNotifyEvent("order-6401", 0, 0, null));
        assertTrue(confirm.isFinishing());
        // next takes the screen the confirm screen started last.
        CardRechargeResultActivity result = ParkStandIn.next(confirm, CardRechargeResultActivity.class);
        // Waits until the result screen's layout holds tv_pay_amount before reading its texts.
        ParkStandIn.await(() -> result.findViewById(R.id.tv_pay_amount) != null);
        assertEquals("缴费成功", result.getSupportActionBar().getTitle().toString());
        assertEquals("缴费成功，月卡已开通", text(result, R.id.tv_tips));
    }

    @Test
    public void aCardConfigWithoutRechargeTypeChargesTheFirstMonthByDays() {
        // A config with only requestMonthCount and no rechargeType; tips then end in "按实际天数计算"
        // instead of "按整月计算".
        ParkStandIn.answer("parking/getParkingRequestCardConfig", "{\"requestMonthCount\":3}");
        FlowCaseDetailActivity flow = ParkStandIn.route("zl://workflow/detail?flowCaseId=6601&moduleId=40600&flowUserType=applier",
                FlowCaseDetailActivity.class);
        ViewGroup buttons = (ViewGroup) flow.findViewById(R.id.button_container);
        ParkStandIn.await(() -> buttons.getChildCount() == 1);
        buttons.getChildAt(0).performClick();
        PaymentConfirmActivity confirm = ParkStandIn.open(shadowOf(flow).getNextStartedActivityForResult().intent,
                PaymentConfirmActivity.class);

        // Non-empty tips mean the changed config has been read.
        ParkStandIn.await(() -> !text(confirm, R.id.tv_tips).isEmpty());
        assertEquals("注：开通月卡前，需预交3个月的费用，首月费用按实际天数计算", text(confirm, R.id.tv_tips));
    }
}
