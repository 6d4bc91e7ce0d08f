/*
 * Exercises the resource reservation screens end to end against the stub platform server. Each
 * test starts from RentalStandIn.start's signed-in user in the scene of community 2001. Screens
 * are opened either by route or from the intent the previous screen started. Requests are checked
 * by their recorded fields, and the main looper is run until the stub's answers have been applied.
 * The tests cover listing a type's resources, a full booking from rule choice through bill,
 * confirmation and payment to the records screen, a zero count that posts no bill, and cancelling
 * a bill opened from the records.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource reservation jobs against the server stand-in: the resource list, booking a site (time slot, count,
 * bill, confirmation) and the user's reservation records.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceReservationTest {

    @Before
    public void setUp() {
        RentalStandIn.start();
    }

    /**
     * Reads a TextView's text. It fails with a NullPointerException if the id is missing on that
     * screen, or a ClassCastException if the view is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-looper tasks due within the next second of the looper's clock, so work the
     * screen posted with a delay runs before the test's next step.
     */
    private static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theResourcesOfATypeAreListedAndOneOpensItsDetail() {
        // The type id goes in the route's query. The list's three rows come from the stub's
        // answer.
        FragmentLaunch list = RentalStandIn.route("zl://resource-reservation/list?resourceTypeId=7001&displayName=Rooms", FragmentLaunch.class);
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
        RentalStandIn.await(() -> recyclerView.getAdapter().getItemCount() == 3);
        Map<String, String> sent = RentalStandIn.call("/rental/findRentalSites");
        assertEquals("7001", sent.get("resourceTypeId"));
        // ownerId is community 2001, taken from the scene set in setUp, not from a route
        // parameter.
        assertEquals("2001", sent.get("ownerId"));

        // Measuring and laying out come first because, before layout,
        // findViewHolderForAdapterPosition finds no holder and returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 3000);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 opens the resource detail screen, whose name comes from the stub's first site.
        ResourceDetailActivity detail = RentalStandIn.next(list, ResourceDetailActivity.class);
        assertEquals("Meeting Room A", text(detail, R.id.tv_resource_name));
    }

    @Test
    public void aSlotIsBookedAndTheFreeBillConfirmed() {
        ResourceReserveActivity reserve = RentalStandIn.route("zl://resource-reservation/booking?rentalSiteID=7101", ResourceReserveActivity.class);
        assertEquals("7101", RentalStandIn.call("/rental/findRentalSiteById").get("siteId"));
        // The rules list exists and holds the site's two rules only after the site and its week
        // status have loaded, so both conditions are awaited.
        RentalStandIn.await(() -> reserve.findViewById(R.id.list_rules) != null
                && ((ListView) reserve.findViewById(R.id.list_rules)).getCount() == 2);
        assertEquals("7101", RentalStandIn.call("/rental/findRentalSiteWeekStatus").get("siteId"));

        ListView rules = (ListView) reserve.findViewById(R.id.list_rules);
        // Row 1 picks the rule that the bill later sends as ruleId 7202. Picking it sets the count
        // field to 1.
        rules.performItemClick(null, 1, 1);
        assertEquals("1", ((EditText) reserve.findViewById(R.id.et_count)).getText().toString());
        reserve.findViewById(R.id.iv_count_increase).performClick();
        // Lets delayed work from the first tap run before the second tap.
        later();
        reserve.findViewById(R.id.iv_count_increase).performClick();
        assertEquals("2", ((EditText) reserve.findViewById(R.id.et_count)).getText().toString());
        later();
        // Next step posts the bill with the site, the chosen rule and the count, which is sent as
        // the decimal "2.0".
        reserve.findViewById(R.id.btn_next_step).performClick();
        Map<String, String> bill = RentalStandIn.call("/rental/addRentalBill");
        assertEquals("7101", bill.get("rentalSiteId"));
        assertEquals("7202", bill.get("rules[0].ruleId"));
        assertEquals("2.0", bill.get("rules[0].rentalCount"));

        // peekNextStartedActivity leaves the intent in place, so next() can still take it once the
        // bill's answer has started the confirmation screen.
        RentalStandIn.await(() -> shadowOf(reserve).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = RentalStandIn.next(reserve, OrderConfirmActivity.class);
        assertEquals("Meeting Room A", text(confirm, R.id.tv_site_name));
        // The confirmation screen asks for the items and attachments of the chosen rule.
        assertEquals("7202", RentalStandIn.call("/rental/findRentalSiteItemsAndAttachments").get("rentalSiteRuleIds[0]"));
        confirm.findViewById(R.id.tv_pay).performClick();
        // The payment names bill 7301, the id from the stub's answer to addRentalBill.
        assertEquals("7301", RentalStandIn.call("/rental/addRentalItemBillV2").get("rentalBillId"));
        // Accepting the dialog shown after payment and idling the looper lead to the reservation
        // records screen.
        RentalStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RentalStandIn.next(confirm, ReservationRecordActivity.class);
    }

    @Test
    public void aCountOfNoneBooksNothing() {
        ResourceReserveActivity reserve = RentalStandIn.route("zl://resource-reservation/booking?rentalSiteID=7101", ResourceReserveActivity.class);
        RentalStandIn.await(() -> reserve.findViewById(R.id.list_rules) != null
                && ((ListView) reserve.findViewById(R.id.list_rules)).getCount() == 2);
        ((ListView) reserve.findViewById(R.id.list_rules)).performItemClick(null, 0, 0);
        ((EditText) reserve.findViewById(R.id.et_count)).setText("0");
        // The count is typed as 0 and then decreased. Next step must then refuse with the toast
        // asking to choose a count.
        reserve.findViewById(R.id.iv_count_decrease).performClick();
        later();
        reserve.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请选择预约数量", ShadowToast.getTextOfLatestToast());
        // setUp cleared the recorded calls, so null here means no bill was posted anywhere in this
        // test.
        assertNull(PlatformServer.lastCall("/rental/addRentalBill"));
    }

    @Test
    public void theRecordsOfTheTypeAreListedAndABillOpensItsDetail() {
        FragmentLaunch list = RentalStandIn.route("zl://resource-reservation/list?resourceTypeId=7001", FragmentLaunch.class);
        // The list page is the fragment placed at android.R.id.content. Its menu handler is called
        // directly with a fake item instead of opening the menu.
        Fragment page = list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_reservation_record));
        ReservationRecordActivity records = RentalStandIn.next(list, ReservationRecordActivity.class);
        // Searches every recorded call, not only the last one, for a bills query with status 1 and
        // the type 7001 from the route.
        RentalStandIn.await(() -> PlatformServer.calls().stream().anyMatch(c -> c.path.equals("/rental/findUserRentalBills")
                && "1".equals(c.fields.get("billStatus")) && "7001".equals(c.fields.get("resourceTypeId"))));

        ViewPager pager = (ViewPager) records.findViewById(R.id.view_pager);
        // The pager adapter gives the first tab's fragment, and that fragment's view holds the
        // list.
        RecyclerView recyclerView = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recycler_view);
        RentalStandIn.await(() -> recyclerView.getAdapter().getItemCount() == 1);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 3000);
        // The row is tapped with a touch down and up at (10,10), a point inside the first row once
        // laid out, rather than with performClick on the row.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        OrderDetailActivity detail = RentalStandIn.next(records, OrderDetailActivity.class);
        assertEquals("Meeting Room A", text(detail, R.id.tv_resource_name));

        // Clears earlier calls so the bill lists and the bill fetched after the cancel can be told
        // apart from those made on opening.
        PlatformServer.clearCalls();
        detail.findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the cancel confirmation sends the cancel for bill 7301.
        assertEquals("7301", RentalStandIn.call("/rental/cancelRentalBill").get("rentalBillId"));
        // The lists reload once the bill is cancelled, and the bill (only the cancel's answer asks for it again).
        RentalStandIn.call("/rental/findUserRentalBills");
        // Done once the bill has been fetched again and the latest dialog is no longer showing.
        RentalStandIn.await(() -> PlatformServer.lastCall("/rental/admin/getRentalBill") != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
