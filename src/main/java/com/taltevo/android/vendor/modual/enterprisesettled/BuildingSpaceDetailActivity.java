/*
 * Shows the detail page of one building rental listing. The listing arrives as a JSON string in
 * the launch intent and is parsed into a BuildingForRentDTO, whose detail URL is loaded into a
 * WebViewFragment. A bottom bar lets the user dial the listing's contact or open a
 * viewing-appointment form, and the options menu offers share, edit and delete. A successful
 * delete sends a local broadcast and closes the screen. A result with request code 99 replaces the
 * listing and rebuilds the page the same way onCreate does.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.DeleteLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * 园区招租
 */
public class BuildingSpaceDetailActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = BuildingSpaceDetailActivity.class.getSimpleName();

    private TextView mTvDial;
    private View mDivider;
    private TextView mTvReserve;

    private Byte mRentAmountFlag;
    private Byte mAreaSearchFlag;
    private static final String EXTRA_DATA_NAME = "data";

    /**
     * The default is replaced in loadData by whatever the intent carries under "consultFlag".
     */
    private Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();

    private AlertDialog mAlertDialog;
    /**
     * Parsed listing that every handler reads: the menu, the bottom-bar clicks, the delete request
     * and the share dialog.
     */
    BuildingForRentDTO mBuildingForRentDTO;
    private ShareDialog mShareDialog;
    /**
     * The raw JSON is kept alongside the parsed DTO so the edit action can hand the same text on
     * to PublishLeaseInfoActivity.
     */
    private String json;

    /**
     * The field is kept after the fragment is attached so onBackPressed can ask it about page
     * history.
     */
    private WebViewFragment mWebViewFragment;

    public static void actionActivity(Context context, String data, Byte rentAmountFlag, Byte areaSearchFlag,
            Byte consultFlag) {
        Intent intent = new Intent(context, BuildingSpaceDetailActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("consultFlag", consultFlag);
        intent.putExtra(EXTRA_DATA_NAME, data);
        // CLEAR_TOP with SINGLE_TOP means that if an instance is already in the task, the
        // activities above it are cleared. That existing instance then gets the intent through
        // onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_building_detail);

        // initView must run before loadData, because loadData writes to mTvReserve, mTvDial and
        // mDivider.
        initView();

        loadData();

        initListener();
    }

    private void loadData(){
        mTvReserve.setText("预约看房");
        // Every later step depends on this parse: the detail URL, the menu flags, the share data
        // and the request ids all come from mBuildingForRentDTO.
        json = getIntent().getStringExtra(EXTRA_DATA_NAME);
        mBuildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
        mRentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
        mAreaSearchFlag = (Byte) getIntent().getSerializableExtra("areaSearchFlag");
        mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");

        mWebViewFragment = WebViewFragment.newInstance(mBuildingForRentDTO.getDetailUrl(), null, false);

        // Only an explicit FALSE consult flag hides the dial button and its divider; any other
        // value leaves both visible.
        if (mConsultFlag.byteValue() != TrueOrFalseFlag.FALSE.getCode()) {
        } else {
            mTvDial.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        // The web_container slot holds the listing page, and a later replace in onActivityResult
        // swaps in a fresh fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_container, mWebViewFragment)
                .commit();
    }

    private void initView(){
        mTvDial = (TextView)findViewById(R.id.tv_dial);
        mDivider = findViewById(R.id.divider);
        mTvReserve = (TextView)findViewById(R.id.tv_reserve);
    }

    private void initListener(){
        mTvDial.setOnClickListener(mMildClickListener);
        mTvReserve.setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_building_detail, menu);
        MenuItem menuEdit = menu.findItem(R.id.menu_edit);
        MenuItem menuDelete = menu.findItem(R.id.menu_delete);
        // Edit and delete appear only when the DTO's delete flag is non-null and equals TRUE; a
        // null flag hides both.
        menuEdit.setVisible(mBuildingForRentDTO.getDeleteFlag() != null && mBuildingForRentDTO.getDeleteFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode());
        menuDelete.setVisible(mBuildingForRentDTO.getDeleteFlag() != null && mBuildingForRentDTO.getDeleteFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode());
        return true;
    }


    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()){
            case R.id.menu_share:
                // The share dialog is built from the DTO values at that moment and reused on
                // later taps until the listing is updated.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this, mBuildingForRentDTO.getId().intValue(), null, mBuildingForRentDTO.getBuildingName(), mBuildingForRentDTO.getDescription(),
                            mBuildingForRentDTO.getDetailUrl(), mBuildingForRentDTO.getPosterUrl(), true, false, false);
                }
                mShareDialog.show();
                break;
            case R.id.menu_edit:
                // The stored rent-amount and area-search flags and the unchanged JSON are
                // forwarded so the publish screen can prefill the listing.
                PublishLeaseInfoActivity.actionActivity(this, mRentAmountFlag, mAreaSearchFlag, json);
                break;
            case R.id.menu_delete:
                // The confirmation dialog is built once and reused. Its negative button has no
                // listener, so it only dismisses, while the positive button starts the delete
                // request.
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage("确定删除该招租信息？")
                            .setNegativeButton(R.string.dialog_cancel_button_text, null)
                            .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteLeasePromotion();
                                }
                            }).create();
                }
                mAlertDialog.show();
                break;

            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it follows the same web-history
            // rule as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * 删除招租包活动详情
     */
    private void deleteLeasePromotion() {
        DeleteLeasePromotionCommand cmd = new DeleteLeasePromotionCommand();
        cmd.setId(mBuildingForRentDTO.getId());
        DeleteLeasePromotionRequest request = new DeleteLeasePromotionRequest(this, cmd);
        request.setRestCallback(this);
        // The request reports back to this activity through the RestCallback methods below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed delete sends this local action, so other screens registered for it can
        // refresh their rental lists. The detail screen then closes.
        Intent intent = new Intent("com.taltevo.android.oa.localaction.sync_rent_list");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restResponseErrorMessage) {
        // On failure nothing is broadcast and the activity stays open on the same listing.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    public void onBackPressed() {
        // While the fragment reports that it can go back, the press does not close the activity.
        // Only when canGoBack() is false does the normal back behaviour run.
        if (!mWebViewFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.tv_dial:
                    String mobile = mBuildingForRentDTO.getContactPhone();
                    // A null or empty contact phone makes the tap do nothing.
                    if (!TextUtils.isEmpty(mobile)) {
                        DeviceUtils.call(BuildingSpaceDetailActivity.this, mobile);
                    }
                    break;
                case R.id.tv_reserve:
                {
                    // The command describes the appointment as an expansion application sourced
                    // from this rental listing, sized in square meters. It targets the current
                    // community and the current entity context.
                    EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
                    cmd.setSourceId(mBuildingForRentDTO.getId());
                    cmd.setSourceType(ApplyEntrySourceType.FOR_RENT.getCode());
                    cmd.setApplyType(ApplyEntryApplyType.EXPANSION.getCode());
                    cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
                    cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
                    cmd.setNamespaceId(1);
                    cmd.setAddressId(mBuildingForRentDTO.getAddressId());
                    cmd.setLeaseBuildingId(mBuildingForRentDTO.getId());
                    cmd.setEnterpriseId(EntityHelper.getEntityContextId());
                    // Building and apartment names are stored through BuildingUtil before the form
                    // opens.
                    BuildingUtil.saveBuildingName(BuildingSpaceDetailActivity.this, mBuildingForRentDTO.getBuildingName());
                    BuildingUtil.saveApartmentName(BuildingSpaceDetailActivity.this, mBuildingForRentDTO.getApartmentName());

                    // The form-creation route is owned by the current community and tied to this
                    // listing as a lease-promotion source. The command is passed to it as JSON in
                    // metaObject.
                    Route route = new Route.Builder(BuildingSpaceDetailActivity.this)
                            .path("zl://form/create")
                            .withParam("ownerId", EntityHelper.getCurrentCommunityId())
                            .withParam("ownerType", EntityType.COMMUNITY.getCode())
                            .withParam("sourceId", mBuildingForRentDTO.getId())
                            .withParam("sourceType", GeneralFormSourceType.LEASE_PROMOTION.getCode())
                            .withParam("displayName", "预约看房")
                            .withParam("metaObject", GsonHelper.toJson(cmd))
                            .build();
                    Router.open(route);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the page keeps its current listing.
        if(resultCode != RESULT_OK){
            return;
        }
        if (requestCode == 99) {
            mTvReserve.setText("预约看房");
            // The updated listing JSON is read from the result extra "json" and replaces both the
            // stored string and the parsed DTO.
            json = data.getStringExtra("json");
            mBuildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
            // These flags are read from the launching intent again, not from the result, so they
            // keep their original values.
            mRentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
            mAreaSearchFlag = (Byte) getIntent().getSerializableExtra("areaSearchFlag");
            mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");
            // The edited listing is forced to TRUE, the value onCreateOptionsMenu checks before
            // showing edit and delete.
            mBuildingForRentDTO.setDeleteFlag(TrueOrFalseFlag.TRUE.getCode());
            // Clearing the dialog means the next share tap builds it from the replaced DTO.
            mShareDialog = null;

            mWebViewFragment = WebViewFragment.newInstance(mBuildingForRentDTO.getDetailUrl(), null, false);

            if (mConsultFlag.byteValue() != TrueOrFalseFlag.FALSE.getCode()) {
            } else {
                // This branch can only hide the dial button and divider; nothing here makes them
                // visible again.
                mTvDial.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.web_container, mWebViewFragment)
                    .commitAllowingStateLoss();
        }
    }
}
