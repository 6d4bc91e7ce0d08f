/*
 * Runs sign-up in two stages on one screen: mLayoutSignUp takes the phone and password, and
 * mLayoutVerify takes the code. The sign-up answer carries a token, kept in mSignupToken, which
 * the resend and verify requests send instead of the phone. All answers reach onRestComplete by
 * their REST_* id. The last answer posts LogonEvent, so a sign-in screen subscribed to it closes;
 * then the main screen starts and this one finishes.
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
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ResendVerificationCodeByAppKeyRequest;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.ResendVerificationCodeCommand;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-up with a verification code: a phone number and a password start the sign-up (/user/signupByAppKey, which
 * sends a code and answers a sign-up token); the code, which can be sent again, finishes it and signs the new user in
 * (/user/verifyAndLogon). The main screen then starts over for the new user.
 */
public class SignUpActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * These ids are set on each request and read back in onRestComplete and onRestError to tell
     * the answers apart.
     */
    private static final int REST_SIGN_UP = 1;
    private static final int REST_RESEND_VCODE = 2;
    private static final int REST_VERIFY_AND_LOGON = 3;

    /**
     * The region is +86, the same as on the sign-in screen.
     */
    private static final int REGION_CODE = 86;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtVcode;
    private TextView mTvVcodeTrigger;
    private View mLayoutSignUp;
    private View mLayoutVerify;
    private VcodeCountdown mCountdown;

    /**
     * The token is null until the sign-up answer arrives. The resend and verify requests send
     * whatever it holds at that moment.
     */
    private String mSignupToken;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setConnectMessageClientOnResume(false);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtVcode = (EditText) findViewById(R.id.et_vcode);
        mTvVcodeTrigger = (TextView) findViewById(R.id.tv_vcode_triggle);
        mLayoutSignUp = findViewById(R.id.layout_sign_up);
        mLayoutVerify = findViewById(R.id.layout_verify);
        mCountdown = new VcodeCountdown(mTvVcodeTrigger);

        // The three clickable views share mMildClickListener; the code trigger resends rather than
        // sending a first code.
        findViewById(R.id.btn_next).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        mTvVcodeTrigger.setOnClickListener(mMildClickListener);
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_next:
                    signUp();
                    break;
                case R.id.tv_vcode_triggle:
                    resendVcode();
                    break;
                case R.id.btn_confirm:
                    verifyAndLogon();
                    break;
                default:
                    break;
            }
        }
    };

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private void signUp() {
        // The same phone and password checks run here as on the sign-in screen.
        if (!LoginUtils.checkPhone(mEtPhone) || !LoginUtils.checkPassword(mEtPassword)) {
            return;
        }
        hideSoftInputFromWindow();
        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        // The password is sent as a SHA-256 digest, as sign-in sends it, so the new account can
        // later sign in with the same password.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setNamespaceId(1);
        SignUpByAppKeyRequest request = new SignUpByAppKeyRequest(this, cmd);
        request.setId(REST_SIGN_UP);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void resendVcode() {
        // There is no phone check here: the request identifies the sign-up only by its token.
        ResendVerificationCodeCommand cmd = new ResendVerificationCodeCommand();
        cmd.setSignupToken(mSignupToken);
        ResendVerificationCodeByAppKeyRequest request = new ResendVerificationCodeByAppKeyRequest(this, cmd);
        request.setId(REST_RESEND_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void verifyAndLogon() {
        // The code is trimmed and only checked for being empty; the server judges whether it is
        // right.
        String vcode = mEtVcode.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            ToastManager.showToastShort(this, R.string.toast_vcode_empty);
            return;
        }
        hideSoftInputFromWindow();
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        // The token, not the phone, tells the server which sign-up this code belongs to.
        cmd.setSignupToken(mSignupToken);
        cmd.setRegionCode(REGION_CODE);
        cmd.setVerificationCode(vcode);
        cmd.setNamespaceId(1);
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        LocalPreferences.offLine(this); // as LogonRequest does: the main screen loads the new user's start-up data
        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        // The trimmed phone is cached along with the password exactly as typed, not its digest.
        request.cache(getPhone(), mEtPassword.getText().toString());
        request.setId(REST_VERIFY_AND_LOGON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SIGN_UP:
                // The code has been sent to the phone: the screen asks for it.
                mSignupToken = ((StringRestResponse) response).getResponse();
                // The stages are swapped: the first form is hidden and the code form is shown.
                mLayoutSignUp.setVisibility(View.GONE);
                mLayoutVerify.setVisibility(View.VISIBLE);
                mCountdown.start();
                ToastManager.showToastShort(this, R.string.vcode_has_sended);
                break;
            case REST_RESEND_VCODE:
                // A resent code restarts the countdown.
                mCountdown.start();
                ToastManager.showToastShort(this, R.string.vcode_has_sended);
                break;
            case REST_VERIFY_AND_LOGON:
                // The sign-in screen below closes on this event.
                EventBus.getDefault().post(new LogonEvent());
                // The main screen is started after the event, so the sign-in screen below closes
                // as the main screen starts.
                MainActivity.actionByLogon(this);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed resend resets the countdown. A failed sign-up keeps the first stage
        // showing, and a failed verify keeps the code form.
        if (request.getId() == REST_RESEND_VCODE) {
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
