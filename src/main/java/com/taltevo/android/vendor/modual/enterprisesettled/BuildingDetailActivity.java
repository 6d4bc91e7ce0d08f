/*
 * Shows one lease building's details and lets the user call its manager, book a viewing or share
 * it. actionActivity passes the building as a JSON string plus a consult flag; loadData parses the
 * JSON into a LeaseBuildingDTO and loads its detail URL into a web fragment. The parsed DTO is
 * read later by the click listener and the share menu. onCreate must call loadData before
 * initView, because initView reads the consult flag to decide whether the dial button and its
 * divider are shown.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

public class BuildingDetailActivity extends BaseFragmentActivity {

    private static final String TAG = BuildingDetailActivity.class.getSimpleName();

    /**
     * Intent extra key under which actionActivity stores the building JSON and loadData reads it
     * back.
     */
    private static final String EXTRA_DATA_NAME = "data";

    private WebViewFragment mWebViewFragment;
    private ShareDialog mShareDialog;

    LeaseBuildingDTO mBuildingDTO;
    /**
     * Defaults to the TRUE code, so the dial button stays visible unless a caller passes the FALSE
     * code.
     */
    private Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();
    private TextView mTvDial;
    private View mDivider;
    private TextView mTvReserve;
    private String json;


    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought to the front with
     * every activity above it cleared, instead of a second copy being stacked.
     */
    public static void actionActivity(Context context, String data, Byte consultFlag) {
        Intent i = new Intent(context, BuildingDetailActivity.class);
        i.putExtra("consultFlag", consultFlag);
        i.putExtra(EXTRA_DATA_NAME, data);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        // The order matters: initView needs mConsultFlag from loadData, and initListener attaches
        // to the views that initView looks up.
        loadData();
        initView();
        initListener();
    }

    private void initView() {
        mTvDial = findViewById(R.id.tv_dial);
        mDivider = findViewById(R.id.divider);
        mTvReserve = findViewById(R.id.tv_reserve);

        // Hide the dial button when consulting is disabled
        if (mConsultFlag.byteValue() != TrueOrFalseFlag.FALSE.getCode()) {
        } else {
            mTvDial.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // If the extra is absent, the TRUE code is used and the dial button is shown.
        mConsultFlag = getIntent().getByteExtra("consultFlag", TrueOrFalseFlag.TRUE.getCode());
        json = getIntent().getStringExtra(EXTRA_DATA_NAME);
        // The parsed DTO is kept for the dial, reserve and share handlers, which all read it
        // without re-parsing.
        mBuildingDTO = GsonHelper.fromJson(json, LeaseBuildingDTO.class);
        mWebViewFragment = WebViewFragment.newInstance(mBuildingDTO.getDetailUrl(), null,
                false);
        // Using replace means the container holds only this one web fragment, whatever was in it
        // before.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mWebViewFragment).commit();
    }

    private void initListener() {

        mTvDial.setOnClickListener(mMildClickListener);

        mTvReserve.setOnClickListener(mMildClickListener);
    }


    /**
     * One listener serves both bottom buttons and picks the action by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dial:
                    String managerContact = mBuildingDTO.getManagerContact();
                    // When the manager contact is null or empty, the tap does nothing.
                    if (!TextUtils.isEmpty(managerContact)) {
                        DeviceUtils.call(BuildingDetailActivity.this, managerContact);
                    }
                    break;
                case R.id.tv_reserve:
                    // Describes a viewing request with this building as both source and lease
                    // building, sizes in square meters, for the current community and entity
                    // context. It is sent to the form as JSON in the metaObject parameter.
                    EnterpriseApplyEntryCommand command = new EnterpriseApplyEntryCommand();
                    command.setSourceId(mBuildingDTO.getId());
                    command.setSourceType(ApplyEntrySourceType.BUILDING.getCode());
                    command.setApplyType(ApplyEntryApplyType.APPLY.getCode());
                    command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
                    command.setCommunityId(EntityHelper.getCurrentCommunityId());
                    command.setNamespaceId(1);
                    command.setLeaseBuildingId(mBuildingDTO.getId());
                    command.setEnterpriseId(EntityHelper.getEntityContextId());

                    // The building's name and address are saved before Router.open, so they are
                    // already stored when the form screen starts.
                    BuildingUtil.saveBuildingName(BuildingDetailActivity.this, mBuildingDTO.getName());
                    BuildingUtil.saveApartmentName(BuildingDetailActivity.this, mBuildingDTO.getAddress());
                    // Opens the generic form-creation route owned by the current community, with
                    // the building id as source and a fixed display name.
                    Route route = new Route.Builder(BuildingDetailActivity.this)
                            .path("zl://form/create")
                            .withParam("ownerId",EntityHelper.getCurrentCommunityId())
                            .withParam("ownerType", EntityType.COMMUNITY.getCode())
                            .withParam("sourceId", mBuildingDTO.getId())
                            .withParam("sourceType",GeneralFormSourceType.BUILDING.getCode())
                            .withParam("displayName","预约看楼")
                            .withParam("metaObject", GsonHelper.toJson(command))
                            .build();
                    Router.open(route);
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_light, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // The dialog is built once, on the first share tap, and reused after that, so it
                // keeps the DTO values it was created with.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this,
                            mBuildingDTO.getId().intValue(),
                            null,
                            mBuildingDTO.getBuildingName(),
                            mBuildingDTO.getDescription(),
                            mBuildingDTO.getDetailUrl(),
                            mBuildingDTO.getPosterUrl(),
                            true,
                            false,
                            false);
                }
                mShareDialog.show();
                break;
            default:
                // Any other item goes to the base handler; the share case returns true to mark the
                // item as handled.
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, so it follows the same web-history
        // check as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the web fragment reports no page history
        // to go back to.
        if (mWebViewFragment.canGoBack()) {
        } else {
            super.onBackPressed();
        }
    }
}
