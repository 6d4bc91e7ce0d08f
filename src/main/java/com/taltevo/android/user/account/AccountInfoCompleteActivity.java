/*
 * Asks a signed-in user for a nickname, saves it on the server and then in the local user cache.
 * save trims and checks the field and sends SetUserInfoRequest; this activity is the request's
 * callback, so it gets both the progress states and the outcome. Only a completed request ends the
 * screen with RESULT_OK; Back ends it with RESULT_CANCELED, and a failed request leaves it open.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

/**
 * Completes a new account: a signed-in user without a nickname gives one (/user/setUserInfo) before the main screen
 * shows. The caller gets RESULT_OK once it is saved, RESULT_CANCELED when the user leaves.
 */
public class AccountInfoCompleteActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * The limit counts Java chars, so each Chinese character counts once: a 17-character name is
     * refused, while a 16-character one passes.
     */
    private static final int NICK_NAME_MAX_LENGTH = 16;

    private EditText mEtNickName;

    public static void request(Activity activity, int requestCode) {
        // The screen is started for a result, so the caller's onActivityResult receives
        // requestCode with RESULT_OK or RESULT_CANCELED.
        activity.startActivityForResult(new Intent(activity, AccountInfoCompleteActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_complete);
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
        // The listener overrides onMildClick rather than onClick, and each tap it passes on goes
        // to save.
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The text is trimmed first, so a name made only of spaces counts as empty and spaces at
        // either end are never sent.
        String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastManager.showToastShort(this, R.string.toast_sign_in_name_empty);
            return;
        }
        if (nickName.length() > NICK_NAME_MAX_LENGTH) {
            ToastManager.showToastShort(this, R.string.info_editor_error);
            return;
        }
        hideSoftInputFromWindow();
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(nickName);
        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // There may be no cached user. In that case a fresh UserInfo that holds only the nickname
        // is cached.
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // The name is read from the command that was sent, so edits made to the field while the
        // request ran are not saved.
        userInfo.setNickName(((SetUserInfoCommand) request.getCommand()).getNickName());
        UserCacheSupport.update(this, userInfo);
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On failure nothing is cached and no result is set, so the user can edit the name and try
        // again.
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
    public void onBackPressed() {
        // The result is set before super so that the caller sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
