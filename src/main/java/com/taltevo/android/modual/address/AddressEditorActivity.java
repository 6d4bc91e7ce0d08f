/*
 * Collects a community, a building and an apartment, then sends a claim for that address. Tapping
 * the community row opens LocateActivity for a result; its returned id and name fill mCommunityId
 * and the label. submit requires a picked community and non-blank building and apartment before it
 * sends anything. On success the screen starts a data sync, returns RESULT_OK and closes. A
 * progress indicator follows the request state.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;

/**
 * Claims a home address: the community (picked with {@link LocateActivity}), building and apartment, sent to
 * /address/claimAddressV2; once claimed the user's entities are synced again and the screen closes.
 */
public class AddressEditorActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Lets onActivityResult recognise the result of the community choice.
     */
    private static final int REQUEST_CODE_COMMUNITY = 1;

    private TextView mTvCommunity;
    private EditText mEtBuilding;
    private EditText mEtApartment;
    /**
     * Stays 0 until a community is picked; submit refuses to send while it is 0.
     */
    private long mCommunityId;

    public static void claim(Activity activity) {
        activity.startActivity(new Intent(activity, AddressEditorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_editor);
        setTitle(getString(R.string.address_claim));
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mEtBuilding = (EditText) findViewById(R.id.et_building);
        mEtApartment = (EditText) findViewById(R.id.et_apartment);
        // One listener serves both clickable views, told apart by view id.
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_community:
                        // The pick comes back through onActivityResult under
                        // REQUEST_CODE_COMMUNITY.
                        LocateActivity.actionActivityForResult(AddressEditorActivity.this, new Bundle(), REQUEST_CODE_COMMUNITY);
                        break;
                    case R.id.btn_submit:
                        submit();
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.layout_community).setOnClickListener(listener);
        findViewById(R.id.btn_submit).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries data is used, so cancelling keeps the earlier
        // choice. A missing id extra reads as 0, which submit treats as no community.
        if (requestCode == REQUEST_CODE_COMMUNITY && resultCode == RESULT_OK && data != null) {
            mCommunityId = data.getLongExtra("key_community_id", 0L);
            mTvCommunity.setText(data.getStringExtra("key_community_name"));
            // Returns so a result handled here is not passed on to the superclass.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        // The community is checked first, so with nothing filled in the user sees the community
        // toast and not the field toast.
        if (mCommunityId == 0) {
            ToastManager.showToastShort(this, R.string.toast_choose_community);
            return;
        }
        // Trimmed, so a field holding only spaces counts as empty below.
        String building = mEtBuilding.getText().toString().trim();
        String apartment = mEtApartment.getText().toString().trim();
        if (TextUtils.isEmpty(building) || TextUtils.isEmpty(apartment)) {
            ToastManager.showToastShort(this, R.string.toast_input_building_apartment);
            return;
        }
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setBuildingName(building);
        cmd.setApartmentName(apartment);
        ClaimAddressRequest request = new ClaimAddressRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The sync is started before the screen finishes, so it goes on after this screen is gone.
        DataSync.startService(this, 4);
        // A caller that started this screen for a result receives RESULT_OK. Leaving by back sends
        // no result.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while RUNNING and is hidden on DONE or QUIT, so an ended or abandoned
        // request both clear it.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
