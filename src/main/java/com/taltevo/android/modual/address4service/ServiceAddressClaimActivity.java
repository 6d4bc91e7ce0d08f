/*
 * Lets the user fill in a service address to claim: a region picked from a separate screen, a
 * street address, a contact name and a mobile number. Region picking runs through
 * startActivityForResult with REQUEST_CODE_REGION, and the returned id and name are kept in
 * mRegionId and mRegionName. Tapping save checks the fields one by one, then sends a
 * CreateServiceAddressCommand. A reply with code 200 finishes the screen with RESULT_OK. Leaving
 * by back or home first asks for confirmation in a dialog.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.CreateServiceAddressRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;
import com.taltevo.rest.techpark.company.ContactType;

/**
 * 填写认领
 */
public class ServiceAddressClaimActivity extends BaseFragmentActivity {

    /**
     * Passed to RegionActivity.request and matched again in onActivityResult to recognise the
     * region picker's reply.
     */
    private static final int REQUEST_CODE_REGION = 1;

    private LinearLayout mLayoutRegion;
    private TextView mTvRegion;

    private CleanableEditText mEtAddress;

    private CleanableEditText mEtName;

    private CleanableEditText mEtCellPhone;

    //  选中地址号
    private Long mRegionId = null;
    /**
     * Starts empty rather than null, so before a region is picked it is the null mRegionId that
     * makes the save check fail.
     */
    private String mRegionName = "";

    /**
     * Only the region row is given this listener, so the single case opens the region picker.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_city:
                    needCity();
                    break;
            }
        }
    };

    /**
     * The caller gets RESULT_OK (-1) both after a successful create and after the user confirms
     * leaving through the back dialog.
     */
    public static void actionForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ServiceAddressClaimActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_address_claim);
        setSupportHomeButtonFinish(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are looked up here, after setContentView in onCreate, so the fields are null until
        // onPostCreate has run.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result;
        // Home is routed to onBackPressed, so it also goes through the give-up confirmation
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else if (item.getItemId() == R.id.menu_action_save) {
            // Checks run in order and the first one that fails shows its toast and stops. Only the
            // phone-format failure returns false; the others return true.
            if (mRegionName == null || mRegionId == null) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_no_city);
                return true;
            }
            if (TextUtils.isEmpty(mEtAddress.getText())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_detail_street);
                return true;
            }
            // Rejects a name that is empty or only whitespace: for example, "   " is trimmed
            // before it is tested with Utils.isNullString.
            if (TextUtils.isEmpty(mEtName.getText()) || Utils.isNullString(mEtName.getText().toString().trim())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_name);
                return true;
            }
            if (TextUtils.isEmpty(mEtCellPhone.getText())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_cellphone);
                return true;
            }
            // Reached only when the phone field is non-empty, so this toast is about the format of
            // the number, not a missing value.
            if (!ValidatorUtil.isPhoneNumber(mEtCellPhone.getText().toString())) {
                ToastManager.showToastShort(this, R.string.toast_sign_in_correct_phone);
                return false;
            }
            // Hides the keyboard before the request starts.
            SmileyUtils.hideSoftInput(this, mEtAddress);
            sync();
            result = true;
        } else {
            result = super.onOptionsItemMildSelected(item);
        }
        return result;
    }

    private void initViews() {
        mLayoutRegion = (LinearLayout) findViewById(R.id.layout_city);
        mTvRegion = (TextView) findViewById(R.id.tv_city);
        mEtAddress = (CleanableEditText) findViewById(R.id.et_address);
        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtCellPhone = (CleanableEditText) findViewById(R.id.et_cellphone);

        mLayoutRegion.setOnClickListener(mMildClickListener);
        // Gives the region row the starting focus instead of one of the text inputs.
        mLayoutRegion.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current
        // selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_REGION:
                if (data == null) {
                    return;
                }
                // Reads the picked id and name from the extras. The street field is cleared
                // because the address that is sent is the region label followed by this street
                // text.
                mRegionId = data.getExtras().getLong("region_id");
                mRegionName = data.getExtras().getString("region_name");
                mEtAddress.setText("");
                update();
                break;
        }
    }

    final void needCity() {

        RegionActivity.request(this, REQUEST_CODE_REGION);
    }

    private void update() {
        // A null name keeps the previous label on screen.
        if (mRegionName == null) {
            return ;
        }
        mTvRegion.setText(mRegionName);

    }

    private void sync() {
        CreateServiceAddressCommand cmd = new CreateServiceAddressCommand();
        cmd.setRegionId(mRegionId);
        // The address is the shown region label joined directly to the street text, with no
        // separator: "RegionX" plus "No. 5 Road" is sent as "RegionXNo. 5 Road".
        cmd.setAddress(mTvRegion.getText().toString() + mEtAddress.getText().toString());
        // The contact is always sent as a mobile type, with the phone text as its token.
        cmd.setContactType(ContactType.MOBILE.getCode());
        cmd.setContactToken(mEtCellPhone.getText().toString());
        cmd.setContactName(mEtName.getText().toString());

        CreateServiceAddressRequest request = new CreateServiceAddressRequest(ServiceAddressClaimActivity.this, cmd);
        executeRequest(request.call());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (request == null || response == null) {
                    return false;
                }

                // An error code of 200 counts as success: the screen returns RESULT_OK (-1) with
                // an empty intent and closes without a transition animation. Any other code shows
                // the server's error description as a toast.
                if (200 == response.getErrorCode().intValue()) {
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    ToastManager.showToastShort(ServiceAddressClaimActivity.this, response.getErrorDescription());
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                // Transport errors get no handling here and return false.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel button does nothing, so the user stays on the screen. Confirm hides the
        // keyboard, sets RESULT_OK and finishes without animation, just like a successful save.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .setPositiveButton(R.string.button_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SmileyUtils.hideSoftInput(ServiceAddressClaimActivity.this, mEtAddress);
                                setResult(-1);
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }).create();
        alertDialog.show();
    }
}
