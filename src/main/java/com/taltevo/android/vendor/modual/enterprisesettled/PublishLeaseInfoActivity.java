/*
 * Creates or edits a lease promotion from one form. onCreate chooses the mode. A promotion decoded
 * from the "json" extra fills the form and hides the building spinner; otherwise the spinner lists
 * the real buildings passed under KEY_BUILDINGS, and mBuildings holds them at the same indices.
 * submit checks the required fields and sends an update or a create command built from the form.
 * onRestComplete broadcasts ACTION_SYNC_RENT_LIST, hands back the server's promotion as JSON under
 * "json" when there is one, and closes the screen.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CreateLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateLeasePromotionRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The lease promotion form. Given a promotion ("json") it edits it (/techpark/entry/updateLeasePromotion) and hands
 * the changed promotion back as "json" (request code 99); otherwise it publishes a new one
 * (/techpark/entry/createLeasePromotion) in a building chosen from the list given under "buildings". The rent field
 * shows only when the rent amount flag is TRUE. Either way the lists for rent are told to reload.
 */
public class PublishLeaseInfoActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Passed to startActivityForResult when the starting context is an Activity, so the RESULT_OK
     * intent reaches that activity's onActivityResult with this code.
     */
    public static final int REQUEST_CODE_EDIT = 99;
    /**
     * Key of the building list read in create mode; it is package-private, so classes of this
     * package can fill it.
     */
    static final String KEY_BUILDINGS = "buildings";
    private static final String KEY_JSON = "json";
    /**
     * Local broadcast sent after any successful save, so screens listening for it reload their
     * rent lists.
     */
    private static final String ACTION_SYNC_RENT_LIST = "com.taltevo.android.oa.localaction.sync_rent_list";

    /**
     * Non-null exactly in edit mode; onCreate and submit both branch on it.
     */
    private BuildingForRentDTO mPromotion;
    /**
     * Holds only real buildings from the extra, indexed like the spinner entries, so the spinner's
     * selected position picks the building id in submit.
     */
    private final List<LeaseBuildingDTO> mBuildings = new ArrayList<>();
    private Spinner mSpBuilding;
    private EditText mEtApartment, mEtArea, mEtAmount, mEtPhone, mEtDescription;

    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, String json) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra(KEY_JSON, json);
        // Only an Activity can receive a result; any other context starts the form plainly, and
        // the saved promotion is not handed back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else {
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_lease_info);
        mSpBuilding = (Spinner) findViewById(R.id.sp_building);
        mEtApartment = (EditText) findViewById(R.id.et_apartment);
        mEtArea = (EditText) findViewById(R.id.et_area);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtDescription = (EditText) findViewById(R.id.et_description);

        Byte rentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
        // A missing flag shows the field too; only a non-null flag that differs from TRUE's code
        // hides it.
        boolean showAmount = rentAmountFlag == null || rentAmountFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode();
        findViewById(R.id.layout_amount).setVisibility(showAmount ? View.VISIBLE : View.GONE);

        // The edit branch returns early, so in edit mode mBuildings stays empty and the spinner
        // gets no adapter; submit never reads either of them then.
        mPromotion = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), BuildingForRentDTO.class);
        if (mPromotion != null) {
            setTitle("编辑招租信息");
            mSpBuilding.setVisibility(View.GONE);
            mEtApartment.setText(mPromotion.getApartmentName());
            // toPlainString avoids exponent notation, so an area held as 1E+2 shows as "100".
            mEtArea.setText(mPromotion.getRentArea() == null ? "" : mPromotion.getRentArea().toPlainString());
            mEtAmount.setText(mPromotion.getRentAmount() == null ? "" : mPromotion.getRentAmount().toPlainString());
            mEtPhone.setText(mPromotion.getContactPhone());
            mEtDescription.setText(mPromotion.getDescription());
            return;
        }
        setTitle("发布招租信息");
        Serializable buildings = getIntent().getSerializableExtra(KEY_BUILDINGS);
        List<String> names = new ArrayList<>();
        // Anything other than a List, including a missing extra, leaves the spinner empty, and
        // submit then refuses to create.
        if (buildings instanceof List) {
            for (LeaseBuildingDTO building : (List<LeaseBuildingDTO>) buildings) {
                // the list's own entries ("全部", "我发布的") have no id and are no building
                if (building != null && building.getId() != null) {
                    mBuildings.add(building);
                    names.add(building.getName());
                }
            }
        }
        mSpBuilding.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_action_submit) {
            return super.onOptionsItemMildSelected(item);
        }
        submit();
        return true;
    }

    /**
     * Reads a field as a number. Blank text, or text BigDecimal cannot parse, gives null instead
     * of an error, so "12.5" becomes 12.5 while "12,5" or "abc" is sent as no value.
     */
    private static BigDecimal decimal(EditText editText) {
        String text = editText.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void submit() {
        String apartment = mEtApartment.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Apartment and phone are required in both modes. In create mode a spinner with no entries
        // reports position -1, which also blocks the submit.
        if (TextUtils.isEmpty(apartment) || TextUtils.isEmpty(phone)
                || (mPromotion == null && mSpBuilding.getSelectedItemPosition() < 0)) {
            ToastManager.showToastShort(this, "请填写完整的招租信息");
            return;
        }
        RestRequestBase request;
        if (mPromotion != null) {
            UpdateLeasePromotionCommand cmd = new UpdateLeasePromotionCommand();
            // The promotion's id, building and rent type carry over unchanged; only the form
            // fields are replaced.
            cmd.setId(mPromotion.getId());
            cmd.setNamespaceId(1);
            cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
            cmd.setBuildingId(mPromotion.getBuildingId());
            cmd.setRentType(mPromotion.getRentType());
            cmd.setApartmentName(apartment);
            cmd.setRentArea(decimal(mEtArea));
            cmd.setRentAmount(decimal(mEtAmount));
            cmd.setContactPhone(phone);
            cmd.setDescription(mEtDescription.getText().toString().trim());
            request = new UpdateLeasePromotionRequest(this, cmd);
        } else {
            CreateLeasePromotionCommand cmd = new CreateLeasePromotionCommand();
            cmd.setNamespaceId(1);
            cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
            // The position was checked non-negative above, and the spinner shows exactly
            // mBuildings' names, so it indexes mBuildings directly.
            cmd.setBuildingId(mBuildings.get(mSpBuilding.getSelectedItemPosition()).getId());
            cmd.setRentType("1");
            cmd.setApartmentName(apartment);
            cmd.setRentArea(decimal(mEtArea));
            cmd.setRentAmount(decimal(mEtAmount));
            cmd.setContactPhone(phone);
            cmd.setDescription(mEtDescription.getText().toString().trim());
            request = new CreateLeasePromotionRequest(this, cmd);
        }
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The broadcast goes out first, so rent lists reload whether or not the answer carries a
        // promotion.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_SYNC_RENT_LIST));
        // Any response that is not an update response is treated as the create response.
        BuildingForRentDTO promotion = response instanceof EntryUpdateLeasePromotionRestResponse
                ? ((EntryUpdateLeasePromotionRestResponse) response).getResponse()
                : ((EntryCreateLeasePromotionRestResponse) response).getResponse();
        // With no promotion in the answer no result is set, so the caller receives the default
        // RESULT_CANCELED although the save succeeded.
        if (promotion != null) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_JSON, GsonHelper.toJson(promotion)));
        }
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false without handling the error; the form stays filled, so it can be submitted
        // again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
