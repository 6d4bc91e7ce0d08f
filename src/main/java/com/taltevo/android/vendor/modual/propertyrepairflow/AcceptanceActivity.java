/*
 * Lets the applicant rate a repaired task, add a remark and submit both. actionActivityForResult
 * passes the task id, owner id and owner type, and onCreate reads them. The submit menu item calls
 * submit, which builds an AcceptTaskCommand and sends it with this activity as the callback.
 * onRestStateChanged drives the progress display, and only a successful reply sets RESULT_OK and
 * closes, so the caller learns of the acceptance in onActivityResult under its request code.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.AcceptTaskRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.AcceptTaskCommand;

/**
 * Acceptance of a repaired task (the workflow's ACCEPTING node): the applicant gives 1 to 5 stars and a remark,
 * submitting posts them (/pmtask/acceptTask) and closes with RESULT_OK.
 */
public class AcceptanceActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";

    private long mTaskId;
    private long mOwnerId;
    private String mOwnerType;
    private RatingBar mRatingBar;
    private EditText mEtRemark;

    public static void actionActivityForResult(Activity activity, long taskId, long ownerId, String ownerType, int requestCode) {
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        intent.putExtra(KEY_OWNER_TYPE, ownerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_task_acceptance);
        setTitle("验收");

        Intent intent = getIntent();
        // Missing extras read as 0 for the two ids and as null for the owner type.
        mTaskId = intent.getLongExtra(KEY_TASK_ID, 0);
        mOwnerId = intent.getLongExtra(KEY_OWNER_ID, 0);
        mOwnerType = intent.getStringExtra(KEY_OWNER_TYPE);
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
    }

    private void submit() {
        // The rating is rounded to whole stars: 3.5 becomes 4 and 0.4 becomes 0. A result of 0 or
        // less stops the submit with a prompt to rate, so an untouched bar is never sent.
        int star = Math.round(mRatingBar.getRating());
        if (star <= 0) {
            ToastManager.show(this, "请评分");
            return;
        }
        AcceptTaskCommand cmd = new AcceptTaskCommand();
        cmd.setId(mTaskId);
        cmd.setOwnerId(mOwnerId);
        cmd.setOwnerType(mOwnerType);
        // The whole stars are cast to byte, the type the command takes. The remark is sent
        // trimmed, and an empty remark is allowed.
        cmd.setStar((byte) star);
        cmd.setOperatorContent(mEtRemark.getText().toString().trim());
        AcceptTaskRequest request = new AcceptTaskRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the submit item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, R.string.my_task_submit_success);
        // RESULT_OK is set before finish so that the result reaches the activity that started this
        // one for a result.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress, and both DONE and QUIT hide it, so progress is never left
        // showing after the request ends; QUIT also shows the my_task_submit_quit message.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            case QUIT:
                hideProgress();
                ToastManager.show(this, R.string.my_task_submit_quit);
                break;
            default:
                break;
        }
    }
}
