/*
 * Shows one door authorisation from values the caller passes as extras, and offers withdrawal only
 * when the status maps to DoorAuthStatus.VALID. request packs the fields and starts the screen for
 * a result; onCreate reads them with defaults, formats the time span and sets up the delete
 * button. The button sends a DeleteDoorAuthRequest with authId, and once it completes the screen
 * sets RESULT_OK and finishes so the caller can reload. An error leaves the screen open with the
 * button still there.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.rest.DeleteDoorAuthRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkDeleteByIdCommand;
import com.taltevo.rest.aclink.DoorAuthStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One authorisation record: the door, the visitor, the time span and the message; a valid one can be withdrawn
 * (/aclink/deleteDoorAuth), which answers RESULT_OK so that the records reload.
 */
public class AuthorizedetailsActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra keys shared by request and onCreate; changing one side alone makes onCreate read
     * defaults: null text, 0 ids and times.
     */
    private static final String KEY_AUTH_ID = "auth_id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DOOR_NAME = "door_name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_OWNER_NAME = "owner_name";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_MESSAGE = "message";

    /**
     * Built with only a pattern, it formats in the device's default locale and time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Kept in a field because the delete button's listener reads it after onCreate returns.
     */
    private long authId;

    public static void request(Activity activity, int requestCode, long authId, byte status, String doorName,
                               String address, String ownerName, String approveUserName, String approvePhone,
                               long authStartTime, long authEndTime, String message) {
        Intent intent = new Intent(activity, AuthorizedetailsActivity.class);
        intent.putExtra(KEY_AUTH_ID, authId);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_DOOR_NAME, doorName);
        intent.putExtra(KEY_ADDRESS, address);
        intent.putExtra(KEY_OWNER_NAME, ownerName);
        intent.putExtra(KEY_USER_NAME, approveUserName);
        intent.putExtra(KEY_PHONE, approvePhone);
        intent.putExtra(KEY_START_TIME, authStartTime);
        intent.putExtra(KEY_END_TIME, authEndTime);
        intent.putExtra(KEY_MESSAGE, message);
        // The caller gets RESULT_OK only after a successful withdrawal; leaving by back gives the
        // default RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorize_details);
        setTitle("授权详情");
        Intent intent = getIntent();
        authId = intent.getLongExtra(KEY_AUTH_ID, 0L);
        // Any status that does not map to VALID shows the expired text and hides the button. A
        // missing start or end time defaults to 0 and prints as the epoch start shifted to the
        // local zone.
        boolean valid = DoorAuthStatus.fromCode(intent.getByteExtra(KEY_STATUS, (byte) 0)) == DoorAuthStatus.VALID;
        ((TextView) findViewById(R.id.tv_door_name)).setText(intent.getStringExtra(KEY_DOOR_NAME));
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra(KEY_ADDRESS));
        ((TextView) findViewById(R.id.tv_organization)).setText(intent.getStringExtra(KEY_OWNER_NAME));
        ((TextView) findViewById(R.id.tv_user_name)).setText(intent.getStringExtra(KEY_USER_NAME));
        ((TextView) findViewById(R.id.tv_phone)).setText(intent.getStringExtra(KEY_PHONE));
        ((TextView) findViewById(R.id.tv_valid_time)).setText(
                dateFormat.format(new Date(intent.getLongExtra(KEY_START_TIME, 0L))) + " 至 "
                        + dateFormat.format(new Date(intent.getLongExtra(KEY_END_TIME, 0L))));
        ((TextView) findViewById(R.id.tv_message)).setText(intent.getStringExtra(KEY_MESSAGE));
        ((TextView) findViewById(R.id.tv_status)).setText(valid ? "有效" : "已失效");
        View btnDelete = findViewById(R.id.btn_delete);
        // GONE also frees the button's space, so a record that is not valid cannot be withdrawn
        // from this screen.
        btnDelete.setVisibility(valid ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AclinkDeleteByIdCommand cmd = new AclinkDeleteByIdCommand();
                // If the caller passed no id this sends 0.
                cmd.setId(authId);
                DeleteDoorAuthRequest request = new DeleteDoorAuthRequest(AuthorizedetailsActivity.this, cmd);
                request.setRestCallback(AuthorizedetailsActivity.this);
                executeRequest(request.call());
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.showToastShort(this, "已取消授权");
        // RESULT_OK is the caller's signal to reload the records.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The screen does not finish on an error, so the user can tap withdraw again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while the delete request runs and hides in any other state.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
