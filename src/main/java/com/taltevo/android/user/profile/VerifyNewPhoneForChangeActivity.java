/*
 * Runs the second step of a phone change, which verifies the new number. The send trigger calls
 * sendVerificationCode, which stores the checked number in mNewPhone and requests a code for it.
 * The confirm button calls verifyResetIdentifierCode, which sends that stored number with the
 * typed code. Both requests share the callback methods and are told apart by their ids. A
 * successful send starts the VcodeCountdown on the trigger and a failed one resets it. A
 * successful verify writes the number into the cached UserInfo, posts UserPhoneChangedEvent and
 * closes the screen.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.user.account.VcodeCountdown;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证新号码: the second step of a phone change. A code is sent to the new number
 * (/user/sendVerificationCodeByResetIdentifier); once it is verified (/user/verifyResetIdentifierCode) the new number
 * replaces the cached user's phone and the screens showing it are told.
 */
public class VerifyNewPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids that onRestComplete and onRestError switch on to tell the two requests apart, so
     * they must stay distinct.
     */
    private static final int REST_SEND_VERIFICATION_CODE = 1;
    private static final int REST_VERIFY_RESET_IDENTIFIER_CODE = 2;

    /**
     * Sent unchanged with every code request.
     */
    private static final int REGION_CODE = 86;

    private EditText mEtPhone;
    private EditText mEtVCode;
    private VcodeCountdown mCountdown;
    /**
     * The number the code was sent to; the one that is verified.
     */
    private String mNewPhone;

    public static void actionActivity(Context context) {
        // Returns no result; the change is made known through the user cache and the event
        // instead.
        context.startActivity(new Intent(context, VerifyNewPhoneForChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_new_phone_for_change);
        setTitle(R.string.change_phone_page_title);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        TextView vcodeTrigger = (TextView) findViewById(R.id.tv_vcode_triggle);
        // From here on the countdown owns the trigger's enabled state and text. While it runs, the
        // trigger is disabled, and a disabled view does not deliver clicks, which blocks a second
        // send for the 60 seconds.
        mCountdown = new VcodeCountdown(vcodeTrigger);
        vcodeTrigger.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
    }

    /**
     * Although declared after onCreate, this field is initialized when the activity is
     * constructed. It is therefore already set when onCreate attaches it to both views.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // Both views share this listener, which dispatches on the view id.
                case R.id.tv_vcode_triggle:
                    sendVerificationCode();
                    break;
                case R.id.btn_confirm:
                    verifyResetIdentifierCode();
                    break;
                default:
                    break;
            }
        }
    };

    private void sendVerificationCode() {
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        // Stored before the request is sent, so it stays set even if the send fails. Editing the
        // field afterwards does not change the number to be verified until another code is sent.
        mNewPhone = mEtPhone.getText().toString().trim();
        SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();
        cmd.setIdentifier(mNewPhone);
        cmd.setRegionCode(REGION_CODE);
        cmd.setNamespaceId(1);
        SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
        request.setId(REST_SEND_VERIFICATION_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void verifyResetIdentifierCode() {
        // Refuses to verify before any code was requested, because there is then no number to
        // verify.
        if (TextUtils.isEmpty(mNewPhone)) {
            ToastManager.showToastShort(this, R.string.toast_vcode_first);
            return;
        }
        String vCode = mEtVCode.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            ToastManager.showToastShort(this, R.string.toast_vcode_empty);
            return;
        }
        VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
        // The number the code went to, not the field's current text.
        cmd.setIdentifier(mNewPhone);
        cmd.setVerificationCode(vCode);
        VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
        request.setId(REST_VERIFY_RESET_IDENTIFIER_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SEND_VERIFICATION_CODE:
                // The countdown starts only once the platform has accepted the send, not when the
                // trigger is pressed.
                mCountdown.start();
                ToastManager.showToastShort(this, R.string.vcode_has_sended);
                break;
            case REST_VERIFY_RESET_IDENTIFIER_CODE:
                // The cached user is updated only when one is cached. Its phone list becomes
                // exactly the new number, so any other listed numbers are dropped, and the event
                // below is posted either way.
                UserInfo userInfo = UserCacheSupport.get(this);
                if (userInfo != null) {
                    List<String> phones = new ArrayList<>();
                    phones.add(mNewPhone);
                    userInfo.setPhones(phones);
                    UserCacheSupport.update(this, userInfo);
                }
                // Posted after the cache update, so a subscriber that reads the cache finds the
                // new number.
                EventBus.getDefault().post(new UserPhoneChangedEvent());
                ToastManager.showToastShort(this, R.string.change_phone_done);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed send resets the countdown, putting the trigger back in its usable "get
        // code" state. A failed verify leaves the screen as it is, so another code can be typed.
        if (request.getId() == REST_SEND_VERIFICATION_CODE) {
            mCountdown.reset();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, and both DONE and QUIT hide it, so it is cleared
        // however the request ends.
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
        // reset removes any pending tick from the main-thread Handler, so that updates stop
        // reaching this screen's trigger once it is destroyed.
        mCountdown.reset();
        super.onDestroy();
    }
}
