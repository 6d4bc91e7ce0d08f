/*
 * Signs a user in with a phone number and either a password or a code sent to that phone. showMode
 * switches between the two forms, and mVcodeMode decides which request the sign-in button sends.
 * Every request carries a REST_* id and returns to this activity's RestCallback methods, which use
 * that id to tell the answers apart: a sent code starts the countdown, and both kinds of sign-in
 * end in onLogonSuccess. mFromTourist is read from the intent and changes what the up arrow and
 * Back do.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.rest.user.ResendByVerifyCodeByIdentifierAndAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.ResendVerificationCodeByIdentifierCommand;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in: a phone number with its password (/user/logon), or with a code sent to it (/user/verifyAndLogon). A
 * signed-in user goes on to the main screen, which loads the user's data. The screen starts a task of its own; a
 * guest who opened it from the app goes back to the guest main screen on Back.
 */
public class LogonActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * This intent extra is true only when the screen is started through fromTourist.
     */
    private static final String KEY_FROM_TOURIST = "key_from_tourist";

    /**
     * These ids are set on each request and read back in onRestComplete and onRestError to tell
     * the answers apart.
     */
    private static final int REST_LOGON = 1;
    private static final int REST_SEND_VCODE = 2;
    private static final int REST_VERIFY_AND_LOGON = 3;

    /**
     * The region of the phone numbers the screen takes (+86).
     */
    private static final int REGION_CODE = 86;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtVcode;
    private TextView mTvVcodeTrigger;
    private TextView mTvSwitchMode;
    private View mLayoutPassword;
    private View mLayoutVcode;
    /**
     * The countdown runs on the code trigger. It starts after a code has been sent, and it is
     * reset when a send fails and when the screen is destroyed.
     */
    private VcodeCountdown mCountdown;

    private boolean mFromTourist;
    /**
     * The value is false in password mode and true in code mode. Only showMode sets it.
     */
    private boolean mVcodeMode;

    public static void actionActivity(Context context) {
        context.startActivity(buildIntent(context, false));
    }

    /**
     * A guest goes to sign in from the app.
     */
    public static void fromTourist(Context context) {
        // The event is posted before the sign-in screen is started.
        EventBus.getDefault().post(new TouristJumpToLogonEvent());
        context.startActivity(buildIntent(context, true));
    }

    private static Intent buildIntent(Context context, boolean fromTourist) {
        Intent intent = new Intent(context, LogonActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so this screen becomes the
        // only activity in it. A plain Back would then leave the app, which is why onBackPressed
        // sends a guest to MainActivity instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_FROM_TOURIST, fromTourist);
        return intent;
    }

    /**
     * Another account screen (sign-up) has signed the user in: this one is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // onLogonSuccess posts this same event. A screen that is already finishing is left alone
        // and is not finished a second time.
        if (event == null || isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        // Nobody is signed in here, so there is no message client to connect.
        setConnectMessageClientOnResume(false);
        // A missing extra means an ordinary sign-in, not a guest.
        mFromTourist = getIntent().getBooleanExtra(KEY_FROM_TOURIST, false);
        // With false passed here, the up arrow is handled in onOptionsItemMildSelected, which
        // sends it to onBackPressed.
        setSupportHomeButtonFinish(false);
        if (getSupportActionBar() != null) {
            // Only a guest gets an up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mFromTourist);
        }
        initViews();
    }

    private void initViews() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtVcode = (EditText) findViewById(R.id.et_vcode);
        mTvVcodeTrigger = (TextView) findViewById(R.id.tv_vcode_triggle);
        mTvSwitchMode = (TextView) findViewById(R.id.tv_switch_mode);
        mLayoutPassword = findViewById(R.id.layout_password);
        mLayoutVcode = findViewById(R.id.layout_vcode);
        mCountdown = new VcodeCountdown(mTvVcodeTrigger);

        // The phone field is filled with the stored account, if there is one.
        String account = LocalPreferences.getAccount(this);
        if (!TextUtils.isEmpty(account)) {
            mEtPhone.setText(account);
        }

        findViewById(R.id.btn_logon).setOnClickListener(mMildClickListener);
        mTvVcodeTrigger.setOnClickListener(mMildClickListener);
        mTvSwitchMode.setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_forget_password).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_sign_up).setOnClickListener(mMildClickListener);
        // The screen opens in password mode.
        showMode(false);
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // One listener serves all five clickable views. The sign-in button picks its request
            // from the current mode.
            switch (v.getId()) {
                case R.id.btn_logon:
                    if (mVcodeMode) {
                        verifyAndLogon();
                    } else {
                        logon();
                    }
                    break;
                case R.id.tv_vcode_triggle:
                    sendVcode();
                    break;
                case R.id.tv_switch_mode:
                    showMode(!mVcodeMode);
                    break;
                case R.id.tv_forget_password:
                    // The typed phone is passed on untrimmed to fill in the reset screen's phone
                    // field.
                    ResetPasswordActivity.actionActivity(LogonActivity.this, mEtPhone.getText().toString());
                    break;
                case R.id.tv_sign_up:
                    SignUpActivity.actionActivity(LogonActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    private void showMode(boolean vcodeMode) {
        mVcodeMode = vcodeMode;
        mLayoutPassword.setVisibility(vcodeMode ? View.GONE : View.VISIBLE);
        mLayoutVcode.setVisibility(vcodeMode ? View.VISIBLE : View.GONE);
        // The label names the mode the user can switch to: logon_by_vcode while the password form
        // is showing, logon_by_password while the code form is showing.
        mTvSwitchMode.setText(vcodeMode ? R.string.logon_by_password : R.string.logon_by_vcode);
    }

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private void logon() {
        // An empty or malformed phone, or an empty or short password, is refused with a toast.
        if (!LoginUtils.checkPhone(mEtPhone) || !LoginUtils.checkPassword(mEtPassword)) {
            return;
        }
        hideSoftInputFromWindow();
        LogonCommand cmd = new LogonCommand();
        // The phone is trimmed here; checkPhone has already accepted the field.
        cmd.setUserIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        // The password goes out as its SHA-256 digest, as the password screens send it.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        // The namespace is fixed at 1 in every account request in these screens.
        cmd.setNamespaceId(1);
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setId(REST_LOGON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Only the phone is checked before a code is asked for. The keyboard is not hidden here.
     */
    private void sendVcode() {
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        ResendVerificationCodeByIdentifierCommand cmd = new ResendVerificationCodeByIdentifierCommand();
        cmd.setIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        cmd.setNamespaceId(1);
        ResendByVerifyCodeByIdentifierAndAppKeyRequest request = new ResendByVerifyCodeByIdentifierAndAppKeyRequest(this, cmd);
        request.setId(REST_SEND_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void verifyAndLogon() {
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        // The code is trimmed and only checked for being empty; the server judges whether it is
        // right.
        String vcode = mEtVcode.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            ToastManager.showToastShort(this, R.string.toast_vcode_empty);
            return;
        }
        hideSoftInputFromWindow();
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setIdentifier(getPhone());
        cmd.setRegionCode(REGION_CODE);
        cmd.setVerificationCode(vcode);
        cmd.setNamespaceId(1);
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        LocalPreferences.offLine(this); // as LogonRequest does: the main screen loads the new user's start-up data
        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        // The phone is passed with no password, because this kind of sign-in has none.
        request.cache(getPhone(), null);
        request.setId(REST_VERIFY_AND_LOGON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The session is stored (by the request): the main screen starts over for the signed-in user.
     */
    private void onLogonSuccess() {
        // The event is posted before MainActivity starts and before this screen finishes.
        EventBus.getDefault().post(new LogonEvent());
        MainActivity.actionByLogon(this);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOGON:
            case REST_VERIFY_AND_LOGON:
                onLogonSuccess();
                break;
            case REST_SEND_VCODE:
                // The countdown starts only after the server has accepted the send request.
                mCountdown.start();
                ToastManager.showToastShort(this, R.string.vcode_has_sended);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed code send resets the countdown. A failed sign-in leaves the fields as they
        // are for another try.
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
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow shares Back's handling, so a guest goes back to the guest main screen
            // either way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A guest who changed their mind goes back to the app as a guest.
        if (mFromTourist) {
            // The task was cleared when this screen started, so a plain super.onBackPressed would
            // leave nothing of the app behind this screen.
            MainActivity.actionActivity(this);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The countdown is reset whatever state it is in before the activity goes.
        mCountdown.reset();
        super.onDestroy();
    }
}
