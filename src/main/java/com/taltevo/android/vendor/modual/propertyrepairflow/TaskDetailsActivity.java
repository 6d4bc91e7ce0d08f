/*
 * Loads one task by its id, owner id and owner type, renders it, and shows only the action buttons
 * its status allows. These three identifiers are read from the intent on creation and again on
 * every new intent, and every request here carries them. Complete and close go straight to the
 * server and reload the details on success. Accepting goes through AcceptanceActivity and reloads
 * when it returns OK. Assigning hands the identifiers on through static ConstantPrFlow fields.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CloseTaskRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CompleteTaskRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetTaskDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CloseTaskCommand;
import com.taltevo.rest.pmtask.CompleteTaskCommand;
import com.taltevo.rest.pmtask.GetTaskDetailCommand;
import com.taltevo.rest.pmtask.GetTaskDetailRestResponse;
import com.taltevo.rest.pmtask.PmTaskDTO;
import com.taltevo.rest.pmtask.PmTaskStatus;

/**
 * A repair task's details (/pmtask/getTaskDetail) with what its state allows: a new task can be assigned (the
 * department and person pickers of ChooseActivity) or closed, a task in hand completed or closed, a handled one
 * accepted (AcceptanceActivity). Coming back from the assignment brings this screen to the front again and reloads it.
 */
public class TaskDetailsActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";

    /**
     * Ids for the shared REST callbacks. REQUEST_ACCEPT is an activity request code, separate from
     * these.
     */
    private static final int REST_DETAIL = 1;
    private static final int REST_COMPLETE = 2;
    private static final int REST_CLOSE = 3;
    private static final int REQUEST_ACCEPT = 1;

    private long mTaskId;
    private long mOwnerId;
    private String mOwnerType;

    private TextView mTvCategory;
    private TextView mTvStatus;
    private TextView mTvContent;
    private TextView mTvAddress;
    private TextView mTvRequestor;
    private TextView mTvCreateTime;
    private View mBtnAssign;
    private View mBtnComplete;
    private View mBtnClose;
    private View mBtnAccept;

    public static void actionActivity(Context context, long taskId, long ownerId, String ownerType) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        intent.putExtra(KEY_OWNER_TYPE, ownerType);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the back stack is brought forward
        // and the screens above it are removed. The intent then goes to that instance's
        // onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_task_detail);
        setTitle("任务详情");
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvRequestor = (TextView) findViewById(R.id.tv_requestor);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mBtnAssign = findViewById(R.id.btn_assign);
        mBtnComplete = findViewById(R.id.btn_complete);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnAccept = findViewById(R.id.btn_accept);
        mBtnAssign.setOnClickListener(mMildClickListener);
        mBtnComplete.setOnClickListener(mMildClickListener);
        mBtnClose.setOnClickListener(mMildClickListener);
        mBtnAccept.setOnClickListener(mMildClickListener);
        // Arguments are parsed before loadDetail because the request is built from these fields.
        parseArguments(getIntent());
        loadDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the task now shown. The fields are then replaced
        // and the details reloaded for the new task.
        setIntent(intent);
        parseArguments(intent);
        loadDetail();
    }

    private void parseArguments(Intent intent) {
        mTaskId = intent.getLongExtra(KEY_TASK_ID, 0);
        mOwnerId = intent.getLongExtra(KEY_OWNER_ID, 0);
        mOwnerType = intent.getStringExtra(KEY_OWNER_TYPE);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_assign) {
                // The task is handed on through the shared statics as well as the picker
                // arguments, which carry only the owner type and id.
                ConstantPrFlow.chooseTaskId = mTaskId;
                ConstantPrFlow.chooseOwerId = mOwnerId;
                ConstantPrFlow.chooseOwnerType = mOwnerType;
                ChooseActivity.actionActivity(TaskDetailsActivity.this, ChooseActivity.TYPE_ASSIGN, mOwnerType, mOwnerId);
            } else if (id == R.id.btn_complete) {
                // Complete and close send the same three identifiers. On success, onRestComplete
                // reloads the details.
                CompleteTaskCommand cmd = new CompleteTaskCommand();
                cmd.setId(mTaskId);
                cmd.setOwnerId(mOwnerId);
                cmd.setOwnerType(mOwnerType);
                execute(new CompleteTaskRequest(TaskDetailsActivity.this, cmd), REST_COMPLETE);
            } else if (id == R.id.btn_close) {
                CloseTaskCommand cmd = new CloseTaskCommand();
                cmd.setId(mTaskId);
                cmd.setOwnerId(mOwnerId);
                cmd.setOwnerType(mOwnerType);
                execute(new CloseTaskRequest(TaskDetailsActivity.this, cmd), REST_CLOSE);
            } else if (id == R.id.btn_accept) {
                AcceptanceActivity.actionActivityForResult(TaskDetailsActivity.this, mTaskId, mOwnerId, mOwnerType, REQUEST_ACCEPT);
            }
        }
    };

    private void loadDetail() {
        GetTaskDetailCommand cmd = new GetTaskDetailCommand();
        cmd.setId(mTaskId);
        cmd.setOwnerId(mOwnerId);
        cmd.setOwnerType(mOwnerType);
        execute(new GetTaskDetailRequest(this, cmd), REST_DETAIL);
    }

    private void execute(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void show(PmTaskDTO task) {
        // A missing task body leaves the previous contents on screen.
        if (task == null) {
            return;
        }
        // If fromCode yields null, the status text is empty and every action button is hidden.
        PmTaskStatus status = PmTaskStatus.fromCode(task.getStatus());
        mTvCategory.setText(task.getCategoryName());
        mTvStatus.setText(statusText(status));
        mTvContent.setText(task.getContent());
        mTvAddress.setText(task.getAddress());
        String requestor = task.getRequestorName() == null ? "" : task.getRequestorName();
        // A null name becomes empty, and a phone that is present is appended after a space. Name
        // "x" and phone "123" give "x 123", while a missing name gives " 123".
        mTvRequestor.setText(task.getRequestorPhone() == null ? requestor : requestor + " " + task.getRequestorPhone());
        // The create time is formatted from its millisecond value; a null time shows as empty.
        mTvCreateTime.setText(task.getCreateTime() == null ? "" : DateUtils.formatTime2String(task.getCreateTime().getTime(), this));
        // Unprocessed allows assign and close, processing allows complete and close, processed
        // allows accept, and closed or unknown allows none.
        mBtnAssign.setVisibility(status == PmTaskStatus.UNPROCESSED ? View.VISIBLE : View.GONE);
        mBtnComplete.setVisibility(status == PmTaskStatus.PROCESSING ? View.VISIBLE : View.GONE);
        mBtnClose.setVisibility(status == PmTaskStatus.UNPROCESSED || status == PmTaskStatus.PROCESSING ? View.VISIBLE : View.GONE);
        mBtnAccept.setVisibility(status == PmTaskStatus.PROCESSED ? View.VISIBLE : View.GONE);
    }

    private static String statusText(PmTaskStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case UNPROCESSED:
                return "待处理";
            case PROCESSING:
                return "处理中";
            case PROCESSED:
                return "已处理";
            case CLOSED:
                return "已关闭";
            default:
                return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the acceptance screen reports OK; a cancelled acceptance keeps the
        // status already shown.
        if (requestCode == REQUEST_ACCEPT && resultCode == RESULT_OK) {
            loadDetail();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_DETAIL:
                show(((GetTaskDetailRestResponse) response).getResponse());
                break;
            case REST_COMPLETE:
            // Both share one success path: a toast, then a reload so the new status and buttons
            // appear.
            case REST_CLOSE:
                ToastManager.show(this, R.string.my_task_submit_success);
                loadDetail();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every request here, including the detail load, shows progress while it runs and a quit
        // toast on QUIT.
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
