/*
 * Lets the user change a password with three fields: the current password, the new one and its
 * confirmation. Either the menu's confirm item or the done action on the confirmation field runs
 * check(), and modifyRequest() runs only when check() passes. check() stops at the first field
 * that fails and marks that field with an error, so each attempt sets at most one error.
 * modifyRequest() passes both passwords through EncryptUtils.digestSHA256 into a
 * SetPasswordCommand and shows a waiting dialog while the request runs. The screen closes once the
 * request reports completion.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.SetPasswordRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetPasswordCommand;

public class PasswordModifyActivity extends BaseFragmentActivity {

    /**
     * Current password. check() and modifyRequest() both read it, so initView() must assign all
     * three fields before either of them can run.
     */
    private EditText etPasswd;
    private EditText etPasswdNew;
    private EditText etPasswdNewCfm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password_modify);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The click is consumed whether or not validation passes, so a failed check leaves the
        // screen open with the field error showing; other menu items go to the base class.
        if (item.getItemId() == R.id.menu_user_modify_ok) {
            if (check()) {
                modifyRequest();
            }
            return true;
        } else {
            return super.onOptionsItemMildSelected(item);
        }
    }

    private void initView() {
        etPasswd = (EditText) findViewById(R.id.et_passwd);
        etPasswdNew = (EditText) findViewById(R.id.et_passwd_new);
        etPasswdNewCfm = (EditText) findViewById(R.id.et_passwd_new_cfm);
        // Runs after the lookups above because it dereferences etPasswdNewCfm.
        setListener();

        // Gives ValidatorUtil a limit of 20 for the new password, next to the minimum of 6 that
        // check() enforces, and reuses the same error text.
        ValidatorUtil.lengthFilter(this, etPasswdNew, 20,
                getString(R.string.toast_sign_in_password_error));
    }

    private void setListener() {
        etPasswdNewCfm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == R.id.modified || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (check()) {
                        modifyRequest();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the request has started.
                return false;
            }
        });
    }

    private boolean check() {

        if (TextUtils.isEmpty(etPasswd.getText())) {
            etPasswd.setError(getString(R.string.toast_sign_in_passwd));
        } else if (TextUtils.isEmpty(etPasswdNew.getText())) {
            etPasswdNew.setError(getString(R.string.toast_sign_in_passwd_confirm));
        } else if (etPasswdNew.getText().length() < 6) {
            etPasswdNew.setError(getString(R.string.toast_sign_in_password_error));
        } else if (TextUtils.isEmpty(etPasswdNewCfm.getText())) {

        } else if (!etPasswdNew.getText().toString().equals(etPasswdNewCfm.getText().toString())) {
            // The values are compared as exact strings, so "Abc123" and "abc123" count as a
            // mismatch.
            etPasswdNewCfm.setError(getString(R.string.toast_sign_in_passwd_unconherence));
        } else {
            // Reached only when every field is filled, the new password has at least 6 characters
            // and it matches the confirmation.
            return true;
        }
        return false;
    }

    private void modifyRequest() {

        SetPasswordCommand command = new SetPasswordCommand();
        // The command carries the digested values, not the raw text from the fields.
        command.setOldPassword(EncryptUtils.digestSHA256(etPasswd.getText().toString()));
        command.setNewPassword(EncryptUtils.digestSHA256(etPasswdNew.getText().toString()));

        SetPasswordRequest request = new SetPasswordRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                 // The screen closes only on completion; onRestError does not finish, so the user
                 // can edit the fields and try again.
                 finish();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Both QUIT and DONE dismiss the dialog that was shown for RUNNING.
                switch (state) {
                    case RUNNING:
                        showWaitingDialog();
                        break;

                    case QUIT:
                    case DONE:
                        hideProgress();
                        break;
                }
            }
        });

        executeRequest(request.call());
    }
}
