/*
 * Loads the evaluation items of a flow case for one user, shows each as a name with a RatingBar,
 * and posts the stars the user gives. onCreate reads the extras and fills the case header, then
 * getEvaluateInfo fetches the items. showItems rebuilds mChecks and the rows and sets mEditable,
 * which decides whether the submit menu item is visible. submit sends only the items that had no
 * stars when they were loaded, and a successful post sets RESULT_OK and finishes. Both requests
 * share the RestCallback and are told apart by their ids.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.android.vendor.modual.workflow.rest.GetEvaluateInfoRequest;
import com.taltevo.android.vendor.modual.workflow.rest.PostEvaluateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowEvaluateResultDTO;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;
import com.taltevo.rest.flow.GetEvaluateInfoCommand;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluation of a flow case (the evaluate step's button): the case's module, content and time, and each evaluation
 * item (/flow/getEvaluateInfo) with 1 to 5 stars. Items already given stars show them and can't be changed; once
 * every item has stars, submitting posts them (/flow/postEvaluate) and closes with RESULT_OK.
 */
public class EvaluateTaskActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";
    private static final String KEY_STEP_COUNT = "stepCount";
    private static final String KEY_MODULE_NAME = "moduleName";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CREATE_TIME = "createTime";
    private static final String KEY_EVALUATE_FLAG = "evaluateFlag";

    private static final int REST_GET_EVALUATE_INFO = 1;
    private static final int REST_POST_EVALUATE = 2;

    private long mUserId;
    private long mFlowCaseId;
    private long mStepCount;
    private LinearLayout mLayoutEvaluateItems;
    private final List<FlowEvaluateResultCheck> mChecks = new ArrayList<>();
    private boolean mEditable;

    /**
     * Null Long and Byte arguments are turned into 0 before they are put into the intent, so every
     * primitive extra is present. The request code is 0.
     */
    public static void actionActivityForResult(Activity activity, Long userId, Long flowCaseId, Long stepCount, String moduleName,
                                               String content, long createTime, Byte evaluateFlag) {
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra(KEY_USER_ID, userId == null ? 0L : userId);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId == null ? 0L : flowCaseId);
        intent.putExtra(KEY_STEP_COUNT, stepCount == null ? 0L : stepCount);
        intent.putExtra(KEY_MODULE_NAME, moduleName);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_CREATE_TIME, createTime);
        intent.putExtra(KEY_EVALUATE_FLAG, evaluateFlag == null ? (byte) 0 : evaluateFlag);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_task);
        setTitle("评价");

        Intent intent = getIntent();
        mUserId = intent.getLongExtra(KEY_USER_ID, 0);
        mFlowCaseId = intent.getLongExtra(KEY_FLOW_CASE_ID, 0);
        mStepCount = intent.getLongExtra(KEY_STEP_COUNT, 0);
        ((TextView) findViewById(R.id.tv_module_name)).setText(intent.getStringExtra(KEY_MODULE_NAME));
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra(KEY_CONTENT));
        long createTime = intent.getLongExtra(KEY_CREATE_TIME, 0);
        ((TextView) findViewById(R.id.tv_create_time)).setText(createTime > 0 ? DateUtils.formatTime2String(createTime, this) : "");
        mLayoutEvaluateItems = (LinearLayout) findViewById(R.id.layout_evaluate_items);

        // Sent once per onCreate; the item rows and the submit item stay empty until it answers.
        getEvaluateInfo();
    }

    private void getEvaluateInfo() {
        GetEvaluateInfoCommand cmd = new GetEvaluateInfoCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setUserId(mUserId);
        GetEvaluateInfoRequest request = new GetEvaluateInfoRequest(this, cmd);
        request.setId(REST_GET_EVALUATE_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showItems(List<FlowEvaluateResultDTO> items) {
        // The previous checks and rows are cleared first, so a repeated response replaces the
        // items instead of appending to them.
        mChecks.clear();
        mLayoutEvaluateItems.removeAllViews();
        // Starts false and turns true only if some item has no stars yet. A null or empty list
        // leaves it false and the submit item hidden.
        mEditable = false;
        if (items != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (FlowEvaluateResultDTO item : items) {
                final FlowEvaluateResultCheck check = new FlowEvaluateResultCheck();
                check.setDto(item);
                // An item counts as already evaluated when its star is non-null and above 0; a
                // star of null or 0 leaves it editable.
                check.setEvaluate(item.getStar() != null && item.getStar() > 0);
                mChecks.add(check);

                View view = inflater.inflate(R.layout.list_item_evaluate, mLayoutEvaluateItems, false);
                ((TextView) view.findViewById(R.id.tv_evaluate_name)).setText(item.getName());
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
                if (check.isEvaluate()) {
                    // Items that were rated earlier show their stars as an indicator the user
                    // can't change.
                    ratingBar.setRating(item.getStar());
                    ratingBar.setIsIndicator(true);
                } else {
                    mEditable = true;
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                            // The rounded rating is written straight into the item's DTO, which
                            // submit later sends. For example, 3.5 rounds to 4, and a rating of 0
                            // makes submit reject the form.
                            check.getDto().setStar((byte) Math.round(rating));
                        }
                    });
                }
                mLayoutEvaluateItems.addView(view);
            }
        }
        // Rebuilds the options menu so onCreateOptionsMenu reads the new mEditable.
        invalidateOptionsMenu();
    }

    private void submit() {
        List<FlowEvaluateResultDTO> evaluates = new ArrayList<>();
        for (FlowEvaluateResultCheck check : mChecks) {
            // Items rated before loading are skipped, so only new ratings are posted.
            if (check.isEvaluate()) {
                continue;
            }
            // Any editable item still without stars stops the submit with a toast, and nothing is
            // sent. For example, with two of three items rated, no request goes out.
            if (check.getDto().getStar() == null || check.getDto().getStar() <= 0) {
                ToastManager.show(this, "请为每一项评分");
                return;
            }
            evaluates.add(check.getDto());
        }
        FlowPostEvaluateCommand cmd = new FlowPostEvaluateCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setStepCount(mStepCount);
        cmd.setUserId(mUserId);
        cmd.setEvaluates(evaluates);
        PostEvaluateRequest request = new PostEvaluateRequest(this, cmd);
        request.setId(REST_POST_EVALUATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // Visible only when showItems found an item without stars.
        menu.findItem(R.id.menu_action_submit).setVisible(mEditable);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET_EVALUATE_INFO:
                showItems(((GetEvaluateInfoRestResponse) response).getResponse());
                break;
            case REST_POST_EVALUATE:
                ToastManager.show(this, R.string.my_task_submit_success);
                // RESULT_OK tells the opening activity that the post went through.
                setResult(RESULT_OK);
                finish();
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
        // Both requests drive the progress indicator. QUIT also shows the submit-quit toast,
        // whichever request quit.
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
