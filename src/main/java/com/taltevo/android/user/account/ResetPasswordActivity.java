/*
 * Resets a password through a chain of three requests, each tagged with a REST_* id. The trigger
 * sends a code. The confirm button checks every field and sends the code to be checked, and only a
 * completed check makes onRestComplete call resetPassword. When that succeeds, a toast is shown
 * and the screen finishes. resetPassword reads the phone, code and password from the fields again
 * at that moment. A failed step stops the chain and the screen stays open.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.ResetPasswordRequest;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ResetPasswordCommand;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * Resets a forgotten password: a code is sent to the phone (/user/sendVerificationCodeByResetIdentifier), the code
 * is checked (/user/verifyResetIdentifierCode) and the new password, entered twice, is set (/user/resetPassword).
 * The screen then closes back to sign-in.
 */
public class ResetPasswordActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * This extra holds the phone typed on the sign-in screen and is used to fill in the phone
     * field.
     */
    private static final String KEY_PHONE = "key_phone";

    private static final int REST_SEND_VCODE = 1;
    private static final int REST_VERIFY_VCODE = 2;
    private static final int REST_RESET_PASSWORD = 3;

    /**
     * The region is +86, the same as on the sign-in screen.
     */
    private static final int REGION_CODE = 86;

    private EditText mEtPhone;
    private EditText mEtVcode;
    private EditText mEtPassword;
    private EditText mEtPasswordConfirm;
    private VcodeCountdown mCountdown;

    public static void actionActivity(Context context, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setConnectMessageClientOnResume(false);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVcode = (EditText) findViewById(R.id.et_vcode);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
        TextView vcodeTrigger = (TextView) findViewById(R.id.tv_vcode_triggle);
        mCountdown = new VcodeCountdown(vcodeTrigger);

        String phone = getIntent().getStringExtra(KEY_PHONE);
        // A null or empty extra leaves the phone field blank.
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
        // Both clickable views share mMildClickListener.
        vcodeTrigger.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_vcode_triggle:
                    sendVcode();
                    break;
                case R.id.btn_confirm:
                    verifyVcode();
                    break;
                default:
                    break;
            }
        }
    };

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private String getVcode() {
        return mEtVcode.getText().toString().trim();
    }

    private void sendVcode() {
        // Only the phone is checked before a code is asked for.
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();
        cmd.setIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        cmd.setNamespaceId(1);
        SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
        request.setId(REST_SEND_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The fields are checked first (phone, code, then the two passwords); the code goes to the server before the new
     * password.
     */
    private void verifyVcode() {
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        if (TextUtils.isEmpty(getVcode())) {
            ToastManager.showToastShort(this, R.string.toast_vcode_empty);
            return;
        }
        if (!LoginUtils.checkForgotPasswd(mEtPassword, mEtPasswordConfirm)) {
            return;
        }
        hideSoftInputFromWindow();
        VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
        cmd.setIdentifier(getPhone());
        // Only the phone and the code are sent at this step. The password stays on the device
        // until resetPassword runs.
        cmd.setVerificationCode(getVcode());
        VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
        request.setId(REST_VERIFY_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * This is called only from onRestComplete, after the server has accepted the code.
     */
    private void resetPassword() {
        ResetPasswordCommand cmd = new ResetPasswordCommand();
        cmd.setIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        // The same code is sent again, this time together with the new password.
        cmd.setVerificationCode(getVcode());
        // The new password is sent as the SHA-256 digest of the raw, untrimmed text, the same way
        // sign-in sends it, so the new password works there.
        cmd.setNewPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setNamespaceId(1);
        ResetPasswordRequest request = new ResetPasswordRequest(this, cmd);
        request.setId(REST_RESET_PASSWORD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SEND_VCODE:
                mCountdown.start();
                ToastManager.showToastShort(this, R.string.vcode_has_sended);
                break;
            case REST_VERIFY_VCODE:
                // This is the second step of the chain: the code has been accepted, so the
                // password is set now.
                resetPassword();
                break;
            case REST_RESET_PASSWORD:
                ToastManager.showToastShort(this, R.string.reset_password_done);
                // The screen closes back to the one below it, which is the sign-in screen when the
                // reset was opened from there.
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed code send resets the countdown. A failed check or a failed reset only stops the
        // chain.
        if (request.getId() == REST_SEND_VCODE) {
            mCountdown.reset();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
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

    @Override
    protected void onDestroy() {
        // The countdown is reset whatever state it is in before the activity goes.
        mCountdown.reset();
        super.onDestroy();
    }
}
