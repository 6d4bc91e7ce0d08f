/*
 * Shows the release task pages in tabs, plus an apply form whose visibility depends on an
 * authority check against the current community. onCreate wires up the views and the pager, then
 * sends the check. apply validates the plate number and sends the create request. Both requests
 * report back to this activity through RestCallback and are told apart by the ids set on them.
 * Only the create request drives the progress indicator.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.vehiclerelease.adapter.ReleaseTaskPagerAdapter;
import com.taltevo.android.vendor.modual.vehiclerelease.rest.CheckAuthorityRequest;
import com.taltevo.android.vendor.modual.vehiclerelease.rest.CreateClearanceLogRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.parking.clearance.CheckAuthorityCommand;
import com.taltevo.rest.parking.clearance.CheckAuthorityRestResponse;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;

/**
 * Vehicle release (vehiclerelease/create, park-service/vehicle-release): the release tasks to do and done
 * (ReleaseTaskPagerAdapter's flow case pages), and, for users the community allows (/clearance/checkAuthority),
 * a form to apply for a vehicle's release (/clearance/createClearanceLog).
 */
public class VehicleReleaseActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids, set on each request and read back in the callbacks to tell the two responses
     * apart.
     */
    private static final int REST_CHECK_AUTHORITY = 1;
    private static final int REST_CREATE_LOG = 2;

    private View mLayoutApply;
    private EditText mEtPlateNumber;
    private EditText mEtRemarks;

    /**
     * Copies any extras into the intent. NEW_TASK is added when the context is not an Activity,
     * because Android requires that flag when starting an activity from a non-activity context.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VehicleReleaseActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_release);
        // The fixed title is used only when mActionBarTitle is null.
        setTitle(mActionBarTitle == null ? "车辆放行" : mActionBarTitle);

        mLayoutApply = findViewById(R.id.layout_apply);
        mEtPlateNumber = (EditText) findViewById(R.id.et_plate_number);
        mEtRemarks = (EditText) findViewById(R.id.et_remarks);
        findViewById(R.id.btn_apply).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                apply();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The tabs take their titles from the adapter's page titles through setupWithViewPager.
        viewPager.setAdapter(new ReleaseTaskPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.layout_tab)).setupWithViewPager(viewPager);

        // Sent on every onCreate. Until it answers, the apply layout keeps the visibility the
        // layout file gives it.
        checkAuthority();
    }

    private void checkAuthority() {
        CheckAuthorityCommand cmd = new CheckAuthorityCommand();
        // The community is the owner for both the check and the create command.
        cmd.setOwnerType(EntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        CheckAuthorityRequest request = new CheckAuthorityRequest(this, cmd);
        request.setId(REST_CHECK_AUTHORITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void apply() {
        // The plate number is trimmed first, so one made only of spaces counts as empty and stops
        // here with a toast.
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastManager.show(this, "请输入车牌号");
            return;
        }
        CreateClearanceLogCommand cmd = new CreateClearanceLogCommand();
        cmd.setOwnerType(EntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setPlateNumber(plateNumber);
        // Remarks may be empty; they are sent trimmed either way.
        cmd.setRemarks(mEtRemarks.getText().toString().trim());
        CreateClearanceLogRequest request = new CreateClearanceLogRequest(this, cmd);
        request.setId(REST_CREATE_LOG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_CHECK_AUTHORITY:
                // The flag is a nullable Byte. Comparing it with == against the code unboxes it,
                // so the null check must come first or a missing flag would throw.
                Byte flag = ((CheckAuthorityRestResponse) response).getResponse();
                boolean allowed = flag != null && flag == TrueOrFalseFlag.TRUE.getCode();
                // Any answer other than TRUE's code, including null, hides the form.
                mLayoutApply.setVisibility(allowed ? View.VISIBLE : View.GONE);
                break;
            case REST_CREATE_LOG:
                // On success, a toast is shown and both fields are cleared.
                ToastManager.show(this, R.string.my_task_submit_success);
                mEtPlateNumber.setText("");
                mEtRemarks.setText("");
                break;
            default:
                break;
        }
        // Returns true for every completed request, including ones with unknown ids.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The authority check runs without a progress indicator; only the create request's states
        // show and hide it.
        if (request.getId() != REST_CREATE_LOG) {
            return;
        }
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            // QUIT hides the progress and shows the submit-quit toast.
            case QUIT:
                hideProgress();
                ToastManager.show(this, R.string.my_task_submit_quit);
                break;
            default:
                break;
        }
    }
}
