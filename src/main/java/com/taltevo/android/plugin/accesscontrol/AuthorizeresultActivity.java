/*
 * Shows whether a visitor authorisation went through and hands that outcome back to the screen
 * that started it. The caller launches it with actionActivityForResult, passing RESULT_SUCCESS or
 * RESULT_FAILED and the authorisation type. onCreate picks the texts from these two values. Both
 * the done button and the back key end in onBackPressed, which turns the stored result into the
 * activity result.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The outcome of authorising a visitor (AuthorizeActivity). After a success "done" answers RESULT_OK, which closes
 * the form too; after a failure the button goes back to the form with what was entered.
 */
public class AuthorizeresultActivity extends BaseFragmentActivity {
    private static final String KEY_RESULT = "result";
    private static final String KEY_AUTHORIZE_TYPE = "authorize_type";
    /** The result values: the authorisation was made, or it failed. */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;

    /**
     * The result read from the launch intent, kept so onBackPressed can answer the caller with it.
     */
    private int result;

    public static void actionActivityForResult(Activity activity, int requestCode, int result, int authorizeType) {
        Intent intent = new Intent(activity, AuthorizeresultActivity.class);
        intent.putExtra(KEY_RESULT, result);
        intent.putExtra(KEY_AUTHORIZE_TYPE, authorizeType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorize_result);
        setTitle("授权结果");
        // A missing extra counts as a failure and a missing type as app authorisation, so only an
        // explicit RESULT_SUCCESS shows the success texts.
        result = getIntent().getIntExtra(KEY_RESULT, RESULT_FAILED);
        int authorizeType = getIntent().getIntExtra(KEY_AUTHORIZE_TYPE, AuthorizeActivity.AUTHORIZE_TYPE_APP);
        TextView tvResult = (TextView) findViewById(R.id.tv_result);
        TextView tvHint = (TextView) findViewById(R.id.tv_result_hint);
        Button btnDone = (Button) findViewById(R.id.btn_done);
        if (result == RESULT_SUCCESS) {
            tvResult.setText("授权成功");
            tvHint.setText(authorizeType == AuthorizeActivity.AUTHORIZE_TYPE_SMS
                    ? "已发短信通知访客，访客凭短信开门" : "访客登录App即可在“我的钥匙”中使用");
            btnDone.setText("完成");
        } else {
            tvResult.setText("授权失败");
            tvHint.setText("请检查访客信息后重试");
            btnDone.setText("返回修改");
        }
        btnDone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Goes through onBackPressed so the button and the back key give the caller the
                // same result.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller gets RESULT_OK only
        // for a success and RESULT_CANCELED for anything else.
        setResult(result == RESULT_SUCCESS ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }
}
