/*
 * Files an appeal to change the account's phone number when the old number can no longer be used.
 * A caller starts it with actionActivityForResult. The confirm button runs submit, which checks
 * the phone field with LoginUtils and requires a non-empty reason. It then sends one request with
 * the trimmed number, the fixed region code and the reason. The activity is its own RestCallback:
 * request states drive the progress indicator, and only a completed request shows the done toast,
 * sets RESULT_OK and closes the screen.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.CreateResetIdentifierAppealRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

/**
 * An appeal for a user who no longer has the old phone: the new number and a reason go to the platform
 * (/user/createResetIdentifierAppeal); the caller gets RESULT_OK once it is filed.
 */
public class CreateResetIdentifierAppealActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Sent unchanged with every appeal, since the number field itself carries no region.
     */
    private static final int REGION_CODE = 86;

    private EditText mEtPhone;
    private EditText mEtDescription;

    /**
     * The result reaches the caller's onActivityResult under requestCode. RESULT_OK is set only
     * after the appeal is filed, so leaving any other way, such as back or a failed request,
     * yields the default canceled result.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateResetIdentifierAppealActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reset_identifier_appeal);
        setTitle(R.string.change_phone_appeal_title);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A number that LoginUtils.checkPhone rejects stops the submit before the reason is even
        // read.
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        // Trimmed, so a reason made only of spaces counts as empty and is refused.
        String description = mEtDescription.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastManager.showToastShort(this, R.string.change_phone_appeal_reason_empty);
            return;
        }
        CreateResetIdentifierAppealCommand cmd = new CreateResetIdentifierAppealCommand();
        cmd.setNewIdentifier(mEtPhone.getText().toString().trim());
        cmd.setRegionCode(REGION_CODE);
        cmd.setDescription(description);
        CreateResetIdentifierAppealRequest request = new CreateResetIdentifierAppealRequest(this, cmd);
        // Registers this activity so that onRestComplete, onRestError and onRestStateChanged below
        // receive this request's outcome.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Reached only after the platform accepted the appeal. setResult comes before finish so
        // that the caller sees RESULT_OK.
        ToastManager.showToastShort(this, R.string.change_phone_appeal_done);
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Nothing is undone on failure: the fields keep their text, so the user can correct them
        // and confirm again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, and both DONE and QUIT hide it, so it is cleared
        // however the request ends. Other states change nothing.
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
