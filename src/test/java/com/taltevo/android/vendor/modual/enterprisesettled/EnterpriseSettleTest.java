/*
 * Exercises the enterprise settling area from its main screen. openSettle routes to
 * EnterpriseSettledBaseActivity and waits until both its rent list and its lease building list
 * hold rows. Each test then follows one flow: booking a viewing and deleting a promotion,
 * publishing and editing a promotion, opening a lease building, renewing a contract, or handling a
 * viewing record. next takes the next intent recorded on the application shadow, so intents must
 * be consumed in the order screens start them. fields waits for a request path and returns the
 * fields of its last call.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.activity.EnterpriseRentDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.activity.PublishLeasePromotionActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseSettleTest {
    /**
     * Every activity any screen starts is recorded on this application's shadow, which next reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** park-service/settle after its issuer check and promotion config, with its two tabs filled. */
    private Activity openSettle() {
        // Clears recorded calls and signs in user 10001 in company 3001 of park 2001, the ids the
        // later field checks expect.
        SettleStandIn.start();
        Intent intent = SettleStandIn.route("park-service/settle", EnterpriseSettledBaseActivity.class);
        Activity activity = Robolectric.buildActivity(EnterpriseSettledBaseActivity.class, intent).setup().get();
        // The two tabs fill separately, so the wait holds until a list backed by each adapter type
        // has rows. SettleStandIn.list unwraps header adapters before checking the type.
        SettleStandIn.await(() -> SettleStandIn.list(activity.getWindow().getDecorView(), RentBuildingAdapter.class) != null
                && SettleStandIn.list(activity.getWindow().getDecorView(), EnterpriseSettledAdapter.class) != null);
        // The issuer check is sent with company 3001.
        assertEquals("3001", PlatformServer.lastCall("/techpark/entry/checkIsLeaseIssuer").fields.get("organizationId"));
        assertNotNull(PlatformServer.lastCall("/techpark/entry/getLeasePromotionConfig"));
        return activity;
    }

    /**
     * Returns and removes the next started intent, or returns null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Waits within SettleStandIn.await's 20 s limit for any call to api, then returns the fields
     * of the last one. A call left over from earlier counts unless calls were cleared.
     */
    private static Map<String, String> fields(String api) {
        SettleStandIn.await(() -> PlatformServer.lastCall(api) != null);
        return PlatformServer.lastCall(api).fields;
    }

    @Test
    public void aSpaceForRentOpensItsDetailWhereAViewingIsBookedAndThePromotionDeleted() {
        Activity settle = openSettle();
        // The park-wide rent list is requested with community 2001.
        assertEquals("2001", fields("/techpark/entry/listForRents").get("communityId"));
        SettleStandIn.clickRow(SettleStandIn.list(settle.getWindow().getDecorView(), RentBuildingAdapter.class), 0);
        Intent rentDetail = next();
        assertEquals(EnterpriseRentDetailActivity.class.getName(), rentDetail.getComponent().getClassName());
        // The building detail calls the same listForRents path. Without clearing, fields would
        // return the earlier park-wide call, which has no buildingId.
        PlatformServer.clearCalls();
        Activity building = Robolectric.buildActivity(EnterpriseRentDetailActivity.class, rentDetail).setup().get();
        SettleStandIn.await(() -> SettleStandIn.list(building.getWindow().getDecorView()) != null);
        // The detail's request filters by building 6301, the building of the first row.
        assertEquals("6301", fields("/techpark/entry/listForRents").get("buildingId"));

        SettleStandIn.clickRow(SettleStandIn.list(building.getWindow().getDecorView()), 0);
        Intent spaceIntent = next();
        assertEquals(BuildingSpaceDetailActivity.class.getName(), spaceIntent.getComponent().getClassName());
        Activity space = Robolectric.buildActivity(BuildingSpaceDetailActivity.class, spaceIntent).setup().get();
        // Router.open returns false when form/create has no mapping, and the route is then mapped
        // to ApprovalActivity with sourceId and ownerId read as longs. When the open succeeds it
        // starts an activity, which next discards so that the reservation's intent is the next one
        // read.
        if (!Router.open(app, "zl://form/create?sourceId=0")) {
            ExtraTypes types = new ExtraTypes();
            types.setLongExtra("sourceId,ownerId".split(","));
            Router.map("form/create", null, ApprovalActivity::actionActivity, types);
        } else {
            next();
        }
        // Reserving opens the form with promotion id 6601 as a long sourceId.
        space.findViewById(R.id.tv_reserve).performClick();
        Intent form = next();
        assertEquals(ApprovalActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(6601L, form.getLongExtra("sourceId", 0));

        // Delete asks for confirmation first. The positive button sends the request with id 6601,
        // and the screen finishes once it answers.
        shadowOf(space).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("6601", fields("/techpark/entry/deleteLeasePromotion").get("id"));
        SettleStandIn.await(space::isFinishing);
    }

    @Test
    public void theIssuerPublishesAndEditsALeasePromotion() {
        Activity settle = openSettle();
        // The publish container opens the promotion form.
        settle.findViewById(R.id.publish_lease_info_container).performClick();
        Intent publish = next();
        assertEquals(PublishLeasePromotionActivity.class.getName(), publish.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(PublishLeasePromotionActivity.class, publish).setup().get();
        ((EditText) form.findViewById(R.id.et_apartment)).setText("301");
        ((EditText) form.findViewById(R.id.et_area)).setText("80");
        ((EditText) form.findViewById(R.id.et_phone)).setText("021-60000201");
        // Submitting sends createLeasePromotion. Building 6301 is not typed into the form, so the
        // check shows the form supplies it, while the apartment comes from the input.
        shadowOf(form).clickMenuItem(R.id.menu_action_submit);
        Map<String, String> created = fields("/techpark/entry/createLeasePromotion");
        assertEquals("6301", created.get("buildingId"));
        assertEquals("301", created.get("apartmentName"));
        SettleStandIn.await(form::isFinishing);

        // The editor is started directly with an existing promotion as JSON, and only the amount
        // is changed, from 9000 to 8500.
        Intent edit = new Intent(app, PublishLeaseInfoActivity.class).putExtra("json",
                "{\"id\":6601,\"buildingId\":6301,\"apartmentName\":\"201\",\"rentAmount\":9000,\"contactPhone\":\"021-60000201\"}");
        Activity editor = Robolectric.buildActivity(PublishLeaseInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_amount)).setText("8500");
        shadowOf(editor).clickMenuItem(R.id.menu_action_submit);
        // The update request carries the new amount as text.
        assertEquals("8500", fields("/techpark/entry/updateLeasePromotion").get("rentAmount"));
        SettleStandIn.await(editor::isFinishing);
        // On success the editor finishes with RESULT_OK and returns the promotion JSON, still with
        // id 6601.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getStringExtra("json").contains("6601"));
    }

    @Test
    public void aLeaseBuildingOpensItsDetail() {
        Activity settle = openSettle();
        // The lease building list is also requested with community 2001.
        assertEquals("2001", fields("/techpark/entry/listLeaseBuildings").get("communityId"));
        SettleStandIn.clickRow(SettleStandIn.list(settle.getWindow().getDecorView(), EnterpriseSettledAdapter.class), 0);
        Intent detail = next();
        assertEquals(BuildingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the building as JSON under the data extra, with its id 6301.
        assertTrue(detail.getStringExtra("data").contains("6301"));
    }

    @Test
    public void theRenewalListsTheContractsAndAppliesForTheChosenOne() {
        Activity settle = openSettle();
        // The renewal item first lists the company's contracts, and the chooser starts only after
        // that answers. The wait therefore uses peekNextStartedActivity, which leaves the intent
        // in place for next.
        shadowOf(settle).clickMenuItem(R.id.action_settle_relet);
        assertEquals("3001", fields("/contract/listContractsByOraganizationId").get("organizationId"));
        SettleStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent choose = next();
        assertEquals(ContractChooseActivity.class.getName(), choose.getComponent().getClassName());
        Activity contracts = Robolectric.buildActivity(ContractChooseActivity.class, choose).setup().get();
        ListView list = (ListView) contracts.findViewById(R.id.list);
        // Checking row 0 before confirming selects contract 6801; confirming then applies with
        // applyType 3 for that contract.
        list.setItemChecked(0, true);
        shadowOf(contracts).clickMenuItem(R.id.menu_confirm);
        Map<String, String> apply = fields("/techpark/entry/applyEntry");
        assertEquals("3", apply.get("applyType"));
        assertEquals("6801", apply.get("contractId"));
    }

    @Test
    public void theShowingsRecordMarksAViewingProcessed() {
        Activity settle = openSettle();
        shadowOf(settle).clickMenuItem(R.id.action_record);
        Intent intent = next();
        assertEquals(ShowingsRecordActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(ShowingsRecordActivity.class, intent).setup().get();
        SettleStandIn.await(() -> SettleStandIn.list(records.getWindow().getDecorView()) != null);
        // Viewing records are listed for issuer 10001, the signed-in user's id.
        assertEquals("10001", fields("/techpark/entry/listApplyEntrys").get("leaseIssuerId"));
        ListView list = SettleStandIn.list(records.getWindow().getDecorView());
        // Row 0's view is built from the adapter to read its source label without needing a
        // laid-out list.
        TextView source = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_source);
        assertEquals("For rent：Building A 201", source.getText().toString());

        // Clearing before the click lets the last fields call see only the reload that follows the
        // update.
        PlatformServer.clearCalls();
        SettleStandIn.clickRow(list, 0);
        // A row click asks for confirmation, and the positive button sends the status update for
        // record 6701 with status 2.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, String> update = fields("/techpark/entry/updateApplyEntryStatus");
        assertEquals("6701", update.get("id"));
        assertEquals("2", update.get("status"));
        // The list must be requested again after the update; fields fails if no new call arrives
        // within the wait.
        fields("/techpark/entry/listApplyEntrys");
    }
}
