/*
 * Collects the user's reason for a report and sends it as a FeedbackRequest, together with the
 * feedback type, target type and target id carried in the launch intent. actionActivity packs
 * those three values into extras, and onCreate reads them back with defaults and wires the submit
 * button. submit builds the FeedbackCommand and runs it with this activity as the RestCallback.
 * The state callbacks disable the button and show progress while the request runs, and a completed
 * request toasts and closes the screen.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.report.rest.FeedbackRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;

/**
 * Reports a thing (route report/detail, with feedback_type, target_type and target_id): the user says why, and the
 * report goes to /user/feedback; once sent the screen says so and closes.
 */
public class ReportActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra keys shared by actionActivity and onCreate; renaming one side alone makes onCreate
     * silently fall back to its defaults.
     */
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_TARGET_ID = "target_id";

    private byte mFeedbackType;
    private byte mTargetType;
    private long mTargetId;
    private EditText mEtContent;
    private Button mBtnSubmit;

    public static void actionActivity(Context context, byte feedbackType, byte targetType, long targetId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_FEEDBACK_TYPE, feedbackType);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, targetId);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle(getString(R.string.menu_report));
        // A launch without these extras still produces a report: type FEEDBACK_TYPE_REPORT, target
        // TARGET_TYPE_NO_TARGET, id 0.
        mFeedbackType = getIntent().getByteExtra(KEY_FEEDBACK_TYPE, ReportConstant.FEEDBACK_TYPE_REPORT);
        mTargetType = getIntent().getByteExtra(KEY_TARGET_TYPE, ReportConstant.TARGET_TYPE_NO_TARGET);
        mTargetId = getIntent().getLongExtra(KEY_TARGET_ID, 0L);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    final void submit() {
        // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and only
        // shows the hint toast, sending nothing.
        String content = mEtContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastManager.show(this, R.string.report_content_hint);
            return;
        }
        FeedbackCommand cmd = new FeedbackCommand();
        cmd.setFeedbackType(mFeedbackType);
        cmd.setTargetType(mTargetType);
        cmd.setTargetId(mTargetId);
        cmd.setContent(content);
        FeedbackRequest request = new FeedbackRequest(this, cmd);
        request.setRestCallback(this);
        // The outcome comes back through onRestComplete, onRestError and onRestStateChanged below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, R.string.report_sent);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error does not finish the screen, so the typed text stays and the user can submit
        // again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Disabling the button while RUNNING keeps a second tap from sending a duplicate report;
        // any other state enables it again.
        if (state == RestRequestBase.RestState.RUNNING) {
            mBtnSubmit.setEnabled(false);
            showProgress();
        } else {
            mBtnSubmit.setEnabled(true);
            hideProgress();
        }
    }
}
