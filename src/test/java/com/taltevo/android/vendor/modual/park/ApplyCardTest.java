/*
 * Each test runs between ParkStandIn.start and ParkStandIn.restore. Screens are opened through
 * ParkStandIn.route, and the screens they start are taken with ParkStandIn.next. Each wait lasts
 * until a field's text matches. openFromParking takes a parking screen to a loaded apply form. The
 * form's submission is read back through ParkStandIn.call or PlatformServer.lastCall.
 */
package com.taltevo.android.vendor.modual.park;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.taltevo.android.vendor.modual.park.ParkStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Applying for a monthly card from the parking screen, with the car's brand and series, and the details of a request
 * shown from its workflow case, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTest {

    @Before
    public void setUp() {
        ParkStandIn.start();
    }

    @After
    public void tearDown() {
        ParkStandIn.restore();
    }

    /**
     * The apply button is clicked only once it is visible. The helper returns after the card type
     * reads "普通月卡", so callers get a form whose card type has loaded.
     */
    private static ApplyCardActivity openFromParking(ParkActivity park) {
        ParkStandIn.await(() -> park.findViewById(R.id.btn_apply_card).getVisibility() == View.VISIBLE);
        park.findViewById(R.id.btn_apply_card).performClick();
        ApplyCardActivity apply = ParkStandIn.next(park, ApplyCardActivity.class);
        ParkStandIn.await(() -> "普通月卡".equals(text(apply, R.id.tv_card_type)));
        return apply;
    }

    @Test
    public void aCardIsAppliedForWithTheCarsBrandAndSeries() {
        ApplyCardActivity apply = openFromParking(ParkStandIn.route("zl://parking/query", ParkActivity.class));
        // The address, invoice type and tips load separately, so all three are waited for before
        // the tips text is compared exactly.
        ParkStandIn.await(() -> "Building A 301".equals(text(apply, R.id.tv_address))
                && "增值税普通发票".equals(text(apply, R.id.tv_invoice_type)) && !text(apply, R.id.tv_tips).isEmpty());
        assertEquals("注：开通月卡前，需预交3个月的费用，首月费用按整月计算", text(apply, R.id.tv_tips));
        assertEquals("Stub User", text(apply, R.id.et_owner_name));
        ((EditText) apply.findViewById(R.id.et_plate_number)).setText("粤B88888");
        ((EditText) apply.findViewById(R.id.et_car_color)).setText("白色");

        // Picking brand 0 fills the series list, whose item 1 is "高尔夫". Picking that series
        // finishes the brand screen and writes brand and series, joined by a space, into tv_brand.
        apply.findViewById(R.id.brand_container).performClick();
        CarBrandActivity brands = ParkStandIn.next(apply, CarBrandActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.list_brands);
        ParkStandIn.await(() -> brandList.getAdapter() != null);
        brandList.performItemClick(null, 0, 0);
        ListView series = (ListView) brands.findViewById(R.id.list_series);
        assertEquals("高尔夫", series.getAdapter().getItem(1));
        series.performItemClick(null, 1, 1);
        assertTrue(brands.isFinishing());
        assertEquals("大众 高尔夫", text(apply, R.id.tv_brand));

        ParkStandIn.later();
        apply.findViewById(R.id.btn_submit).performClick();
        // The sent fields mix loaded and typed values. Lot 6001, card type T01, invoice 6301,
        // address 9001 and company 3001 come from loaded data. Plate, colour and the series id and
        // name come from the inputs and the brand screen.
        Map<String, String> sent = ParkStandIn.call("/parking/requestParkingCard");
        assertEquals("6001", sent.get("parkingLotId"));
        assertEquals("粤B88888", sent.get("plateNumber"));
        assertEquals("Stub User", sent.get("plateOwnerName"));
        assertEquals("13800000000", sent.get("plateOwnerPhone"));
        assertEquals("Stub Company", sent.get("plateOwnerEntperiseName"));
        assertEquals("3001", sent.get("requestorEnterpriseId"));
        assertEquals("T01", sent.get("cardTypeId"));
        assertEquals("6301", sent.get("invoiceType"));
        assertEquals("9001", sent.get("addressId"));
        assertEquals("大众", sent.get("carBrand"));
        assertEquals("7102", sent.get("carSerieId"));
        assertEquals("高尔夫", sent.get("carSerieName"));
        assertEquals("白色", sent.get("carColor"));
        // The form finishes only after the request is answered, so this waits instead of asserting
        // at once.
        ParkStandIn.await(apply::isFinishing);
    }

    @Test
    public void aQueueingLotAsksNothingOfTheCarAndAPlateIsNeeded() {
        ParkActivity park = ParkStandIn.route("zl://parking/query", ParkActivity.class);
        ParkStandIn.await(() -> "一号停车场".equals(text(park, R.id.tv_parking_lot_name)));
        // Tapping the lot name shows a bottom dialog of lots. Its child 1 selects the second lot
        // and sets the static ParkActivity.parkinglotMode to 1.
        park.findViewById(R.id.tv_parking_lot_name).performClick();
        ViewGroup lots = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_items);
        lots.getChildAt(1).performClick();
        assertEquals("二号停车场", text(park, R.id.tv_parking_lot_name));
        assertEquals(1, ParkActivity.parkinglotMode);

        ParkStandIn.later();
        ApplyCardActivity apply = openFromParking(park);
        // For this lot the apply form hides the car's brand, series and colour fields.
        assertEquals(View.GONE, apply.findViewById(R.id.car_info_container).getVisibility());
        // With the plate left empty, submitting shows the toast "请输入车牌号", and no
        // /parking/requestParkingCard request is recorded.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(PlatformServer.lastCall("/parking/requestParkingCard"));
    }

    @Test
    public void theDetailsOfARequestAreShownFromItsCase() {
        // The answer is registered before the route opens, so the case detail request gets the
        // parking case.
        ParkStandIn.answer("flow/getFlowCaseDetailById", ParkStandIn.parkingCase());
        FlowCaseDetailActivity flow = ParkStandIn.route("zl://workflow/detail?flowCaseId=6601&moduleId=40600&flowUserType=applier",
                FlowCaseDetailActivity.class);
        View info = flow.findViewById(R.id.layout_info);
        // The plate and the visible info row come from the case answer, so both are awaited.
        // Tapping the row opens VerifyInfoActivity with the same plate and one attachment view.
        ParkStandIn.await(() -> "粤B67890".equals(text(flow, R.id.tv_plate_num)) && info.getVisibility() == View.VISIBLE);
        info.performClick();
        VerifyInfoActivity verify = ParkStandIn.next(flow, VerifyInfoActivity.class);
        assertEquals("粤B67890", text(verify, R.id.tv_plate_number));
        assertEquals(1, ((ViewGroup) verify.findViewById(R.id.attachment_container)).getChildCount());
    }
}
