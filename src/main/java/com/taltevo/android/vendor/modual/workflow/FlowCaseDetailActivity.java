/*
 * Shows one workflow case: it reads the case id, user-relation code, module id, status and
 * evaluate flag from the launch extras and fetches the case details over REST. The response fills
 * a module-specific case-info view, a foldable log of flow nodes and a row of action buttons. Each
 * button either fires the step directly, opens an input screen first, or only reloads, depending
 * on the step type, the button's flags and the module listener's action type. All three REST
 * requests share this activity as callback and are told apart by their request id. Successful
 * child screens, step submissions and deletions reload the case or report RESULT_OK to the
 * launching screen.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.main.view.UiSceneView.UiScene;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdRequest;
import com.taltevo.android.vendor.modual.workflow.view.FlowLogView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.RestRequestBase.RestState;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdRestResponse;

import java.util.ArrayList;

/**
 * 审批
 */
@Router(
        value = {"workflow/detail"},
        longParams = {"flowCaseId", "moduleId"},
        stringParams = {"flowUserType"}
)
public class FlowCaseDetailActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {

    // Extra keys shared by the bundle builders, parseArguments and the case-info views, which
    // receive the whole bundle.
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String FLOW_USER_TYPE = "flowUserType";
    public static final String MODULE_ID = "moduleId";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";

    private static final String TAG = FlowCaseDetailActivity.class.getSimpleName();

    // Request ids checked in every RestCallback method to tell which call a response, error or
    // state change belongs to.
    private static final int GET_FLOW_CASE_DETAIL = 1;
    private static final int FIRE_BUTTON = 2;
    // Unlike the two ids above, this one is an instance constant; it still serves only as a
    // request id.
    private final int REQUEST_REMOVE = 3;

    private FlowCaseDetailActivity mActivity;
    private Bundle mBundle;
    private UiSceneView mUiSceneView;
    private FrameLayout mContainer;
    private LinearLayout mContainerContent;
    private FrameLayout mCaseInfo;
    private LinearLayout mFlowInfo;
    private TextView mFlowTitle;
    private LinearLayout mButtonContainer;

    private long mFlowCaseId;
    private String mFlowUserType;
    private long mModuleId;
    // Case status and evaluate flag drive the options menu; mStatus starts from the extras and is
    // replaced by the loaded status after each successful fetch.
    private byte mStatus;
    private byte mEvaluateFlag;

    /**
     * Views
     */
    private BottomDialog mRemoveDialog;
    // Latest loaded details; stays null until the first fetch succeeds, so the button handlers,
    // fireButton and getBaseInfo rely on a completed load.
    private FlowCaseDetailDTO mFlowCaseDetailDto;
    // Case-info view and button listener chosen from the module id in initView; the listener may
    // be null, which handleButtonClick treats as action type 0.
    private BaseCaseInfoView mBciw;
    private BaseOnWorkflowButtonListener mBowb;

    // Converts a search-type code into a user-type string and starts the detail screen with
    // request code 0, so the caller's onActivityResult receives this screen's RESULT_OK.
    public static void actionActivityForResult(Activity activity, Long flowCaseId, Byte searchTypeCode, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = getFlowCaseDetailBundle(flowCaseId, searchTypeCode, moduleId, status, evaluateFlag);
        actionActivityForResult(activity, bundle);
    }

    public static void actionActivityForResult(Activity activity, Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
        actionActivityForResult(activity, bundle);
    }

    public static void actionActivityForResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, Byte searchTypeCode, Long moduleId, byte status, byte evaluateFlag) {
        if (searchTypeCode == null) {
            searchTypeCode = -1;
        }
        Byte searchType = searchTypeCode;
        String flowUserType;

        if (FlowCaseSearchType.fromCode(searchType) == null) return getFlowCaseDetailBundle(flowCaseId, FlowUserType.NO_USER.getCode(), moduleId, status, evaluateFlag);
        switch (FlowCaseSearchType.fromCode(searchType)) {
            // 我的申请
            case APPLIER:
                flowUserType = FlowUserType.APPLIER.getCode();
                break;
            // 待办事项
            case TODO_LIST:
            case DONE_LIST:
                flowUserType = FlowUserType.PROCESSOR.getCode();
                break;
            // 我的管理
            case SUPERVISOR:
                flowUserType = FlowUserType.SUPERVISOR.getCode();
                break;
            default:
                flowUserType = FlowUserType.NO_USER.getCode();
                break;
        }

        return getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
    }

    // Null ids are stored as -1, which parseArguments also uses as its default, so a missing id
    // and a null id read back the same way.
    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = new Bundle();
        // 流程gson实体ID
        bundle.putLong(FLOW_CASE_ID, flowCaseId == null ? -1 : flowCaseId);
        // 用户与流程实体之间关系字符串
        bundle.putString(FLOW_USER_TYPE, flowUserType);
        bundle.putLong(MODULE_ID, moduleId == null ? -1 : moduleId);
        bundle.putByte(EXTRA_STATUS, status);
        bundle.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);

        return bundle;
    }

    // ------------------------------------------
    // ----------- initialize going here --------
    // ------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowcase_detail);
        mActivity = this;

        init();
    }

    // Arguments must be parsed before initView, because the case-info view is chosen from
    // mModuleId and given mBundle; the views must exist before initListener attaches listeners to
    // them.
    private void init() {
        parseArguments();
        initView();
        initListener();
        initData();
    }

    private void parseArguments() {
        mBundle = getIntent().getExtras();
        // With no extras the fields keep their Java defaults (0 ids, null user type), so initView
        // then maps module id 0 rather than DEFAULT.
        if (mBundle == null) {
            return;
        }
        mFlowCaseId = mBundle.getLong(FLOW_CASE_ID, -1);
        mFlowUserType = mBundle.getString(FLOW_USER_TYPE);
        mModuleId = mBundle.getLong(MODULE_ID, -1);
        mStatus = mBundle.getByte(EXTRA_STATUS, (byte) 0);
        mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte) 0);
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContainerContent = (LinearLayout) findViewById(R.id.container_content);
        mCaseInfo = (FrameLayout) findViewById(R.id.case_info);
        mFlowInfo = (LinearLayout) findViewById(R.id.flow_info);
        mFlowTitle = (TextView) findViewById(R.id.flow_title);
        mButtonContainer = (LinearLayout) findViewById(R.id.button_container);

        // The scene view wraps the content layout and is placed inside the outer container,
        // switching between loading, failed and content states; its retry button calls
        // onUiSceneRetry.
        mUiSceneView = new UiSceneView(mActivity, mContainerContent);
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setFailedMsg(R.string.load_data_error);
        mContainer.addView(mUiSceneView.getView());

        // set views
        CaseInfoViewMapping mapping = (mModuleId < 0) ? CaseInfoViewMapping.DEFAULT : CaseInfoViewMapping
                .fromCode(mModuleId);
        mBciw = CaseInfoViewMapping.newInstanceView(mapping, mActivity, mBundle);
        mBowb = CaseInfoViewMapping.newIntanceListener(mapping);
        // Only the view has a DEFAULT fallback; a null listener is left as is.
        if (null == mBciw) {
            mBciw = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, mActivity, mBundle);
        }
        mCaseInfo.addView(mBciw.getView());
    }

    private void initListener() {
        mFlowTitle.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        getFlowCaseDetailById();
    }

    /**
     * 获取工作流详情
     */
    private void getFlowCaseDetailById() {
        // The progress dialog is skipped when the scene view already shows its loading state, as
        // it does on the path started by the 10008 dialog. Both the progress dialog and the scene
        // are cleared through the RestCallback methods below.
        if (!UiSceneView.UiScene.LOADING.equals(mUiSceneView.getCurrentUiScene())) {
            showProgress();
        }

        GetFlowCaseDetailByIdCommand cmd = new GetFlowCaseDetailByIdCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setFlowUserType(mFlowUserType);
        GetFlowCaseDetailByIdRequest request = new GetFlowCaseDetailByIdRequest(mActivity, cmd);
        request.setId(GET_FLOW_CASE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // 由于其他模块获取 mFlowCaseDetailDto 属性和方法
    public Bundle getBaseInfo() {
        // Packs a few loaded fields for other modules; it reads mFlowCaseDetailDto and its create
        // time directly, so it may only be called after a fetch has succeeded.
        Bundle bundle = new Bundle();
        bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
        bundle.putString("content", mFlowCaseDetailDto.getContent());
        bundle.putByte("status", mFlowCaseDetailDto.getStatus());
        bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());

        return bundle;
    }

    public FlowCaseDetailDTO getFlowCaseDetailDto() {
        return mFlowCaseDetailDto;
    }

    public void refresh() {
        getFlowCaseDetailById();
    }

    // Fold state of the flow log; true shows the node contents with the fold icon, and each title
    // click flips it.
    boolean isShowDetail = true;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.flow_title:
                    // Clicks are ignored until showLogList has created the log view, which happens
                    // only when the case has at least one node.
                    if (mFlowLogView == null) {
                        return;
                    }

                    isShowDetail = !isShowDetail;

                    contentStatus();
                    break;
            }
        }
    };

    // ---------------------------------------
    // ---------- RestCallback Start here -----
    // ---------------------------------------

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // On a detail response, a null body shows the failed scene; otherwise the views are
        // filled, the status is refreshed and invalidateOptionsMenu reruns onCreateOptionsMenu so
        // the delete item matches the new status. The method returns false in every branch.
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL:
                GetFlowCaseDetailByIdRestResponse getResponse = (GetFlowCaseDetailByIdRestResponse) response;
                mFlowCaseDetailDto = getResponse.getResponse();
                if (mFlowCaseDetailDto == null) {
                    mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                    return false;
                }

                // set views value
                showLogList();
                mUiSceneView.updateUIStatus(UiScene.LOADING_SUCCESS);
                mStatus = mFlowCaseDetailDto.getStatus();
                invalidateOptionsMenu();
                break;
            case FIRE_BUTTON:
                FireButtonRestResponse fireResponse = (FireButtonRestResponse) response;
                FlowButtonDTO flowButtonDto = fireResponse.getResponse();
                String flowStepType = flowButtonDto.getFlowStepType();
                // A reminder step only shows a confirmation dialog and keeps the current data;
                // every other fired step shows a toast and reloads, so the buttons and nodes
                // reflect the step just taken.
                switch (FlowStepType.fromCode(flowStepType)) {
                    case REMINDER_STEP:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.my_task_reminder_success)
                                .setMessage(R.string.my_task_reminder_message)
                                .setPositiveButton(R.string.my_task_confirm, null);
                        builder.show();
                        break;
                    default:
                        ToastManager.toast(mActivity, R.string.my_task_submit_success);
                        getFlowCaseDetailById();
                        break;
                }
                break;

            // Deletion hides the progress started in removeTask and returns RESULT_OK so the
            // launching list can react before this screen closes.
            case REQUEST_REMOVE:
                hideProgress();
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The two error codes below are handled first for any request id and return true; all
        // other errors fall through to per-request handling and return false.
        hideProgress();

        if (errorCode == 10010) {// 到达催单上限
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(R.string.my_task_reminder_limit)
                    .setPositiveButton(R.string.my_task_know, null);
            builder.show();
            return true;
        } else if (errorCode == 10008) {// 流程节点无效（已被处理等）
            // such as 该节点任务已被处理,可能需要重新响应节点
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_title_hint).setMessage("该节点任务已被处理");
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The scene is set to LOADING before refetching, so getFlowCaseDetailById
                    // skips its own progress dialog while the scene view shows loading.
                    mUiSceneView.updateUIStatus(UiScene.LOADING);
                    getFlowCaseDetailById();
                }
            };
            dialogBuilder.setPositiveButton(R.string.my_task_know, listener).show();
            return true;
        }
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL:
                mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                break;

            case FIRE_BUTTON:
                ToastManager.toast(mActivity, R.string.my_task_submit_error);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestState state) {
        // Progress is shown on RUNNING only for fire-button requests, since the detail fetch and
        // the delete show their own progress before being sent. DONE and QUIT both hide it, and
        // QUIT also marks a failed fetch or toasts a failed submission.
        switch (state) {
            // 开始请求接口
            case RUNNING:
                // 根据id区别dialog，只有点击确定才出现dialog
                switch (request.getId()) {
                    case FIRE_BUTTON:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;

            // 请求接口完成
            case DONE:
                hideProgress();
                break;

            // 请求接口失败
            case QUIT:
                hideProgress();

                switch (request.getId()) {
                    case GET_FLOW_CASE_DETAIL:
                        mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                        break;
                    case FIRE_BUTTON:
                        ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    // ---------------------------------------
    // ---------- RestCallback end   here -----
    // ---------------------------------------

    // ---------------------------------------
    // ---------- Help method start here -----
    // ---------------------------------------

    private void showLogList() {
        // Refills every part from the loaded details. Nodes and buttons are handled separately: a
        // null or empty list hides its section instead of drawing an empty one.
        if (mFlowCaseDetailDto == null) {
            return;
        }
        mBciw.bindData(mFlowCaseDetailDto);

        // 流转表
        if (mFlowCaseDetailDto.getNodes() == null) {
            mFlowInfo.setVisibility(View.GONE);
        } else {
            int size = mFlowCaseDetailDto.getNodes().size();
            if (size > 0) {
                // The log view is created once and reused on later reloads; only its nodes are
                // replaced, and contentStatus reapplies the current fold state to the new content.
                if (mFlowLogView == null) {
                    mFlowLogView = new FlowLogView(mActivity, mFlowCaseDetailDto.getId(), mFlowUserType);
                    mFlowInfo.addView(mFlowLogView.getView());
                }
                mFlowLogView.setLogNode(mFlowCaseDetailDto.getNodes());
                mFlowInfo.setVisibility(View.VISIBLE);
                contentStatus();
            } else {
                mFlowInfo.setVisibility(View.GONE);
            }
        }

        // 按钮组
        mButtonContainer.removeAllViews();
        if (mFlowCaseDetailDto.getButtons() == null) {
            mButtonContainer.setVisibility(View.GONE);
        } else {
            int size = mFlowCaseDetailDto.getButtons().size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    final FlowButtonDTO dto = mFlowCaseDetailDto.getButtons().get(i);
                    TextView buttonView = new TextView(mActivity);

                    // The view is added before its layout params are read, because adding it
                    // without params gives it default params generated by the LinearLayout; that
                    // is what makes the cast to LinearLayout.LayoutParams hold.
                    mButtonContainer.addView(buttonView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
                    // Equal weights share the row width; every button except the last gets a 10 dp
                    // right margin, so three buttons get margins after the first and second only.
                    layoutParams.weight = 1;
                    layoutParams.height = StaticUtils.dpToPixel(27);
                    if (i < size - 1) {
                        layoutParams.setMargins(0, 0, StaticUtils.dpToPixel(10), 0);
                    }
                    buttonView.setLayoutParams(layoutParams);

                    buttonView.setGravity(Gravity.CENTER);
                    buttonView.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Orange_Medium);
                    buttonView.setBackgroundResource(R.drawable.shape_rounded_rectangle_orage);

                    buttonView.setText(dto.getButtonName());

                    // max lines of ellipsize at end
                    buttonView.setLines(1);
                    buttonView.setEllipsize(TextUtils.TruncateAt.END);

                    // Each listener captures its own button DTO, so a click always handles the
                    // button it was built for.
                    buttonView.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            handleButtonClick(dto);
                        }
                    });
                }
                mButtonContainer.setVisibility(View.VISIBLE);
            } else {
                mButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    // 请求发送按钮相关的servlet
    private void fireButton(long buttonId, FlowStepType stepType) {
        // The case id comes from the launch arguments while the step count comes from the loaded
        // details. Content, images, entity id and title are sent empty, and only approve and
        // transfer steps set an entity type: FLOW_SELECTION and FLOW_USER respectively.
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mFlowCaseId);

        cmd.setButtonId(buttonId);
        cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
        cmd.setContent(null);
        cmd.setImages(null);
        cmd.setEntityId(null);
        cmd.setTitle(null);

        switch (stepType) {
            case START_STEP:
                break;
            case NO_STEP:
                break;
            case APPROVE_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                break;
            case REJECT_STEP:
                break;
            case TRANSFER_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
            case COMMENT_STEP:
                break;
            case ABSORT_STEP:
                break;
            case REMINDER_STEP:
                break;
            case EVALUATE_STEP:
                break;
            case END_STEP:
                break;
            default:
                break;
        }

        FireButtonRequest request = new FireButtonRequest(mActivity, cmd);
        request.setId(FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // 根据按钮类型，进行跳转
    final void handleButtonClick(final FlowButtonDTO flowButtonDTO) {
        // The step type is looked up from the button's code and then used in switches and getCode
        // calls, so the code must map to a known FlowStepType.
        if (flowButtonDTO == null) {
            return;
        }

        FlowStepType flowStepType = FlowStepType.fromCode(flowButtonDTO.getFlowStepType());

        // Action type from the module listener: 0 and 2 run the common flow, 1 and 3 only reload;
        // 0 and 1 ask for confirmation first on approve/reject/abort.
        int actionType = 0;
        if (mBowb != null) {
            actionType = mBowb.onWorkflowButtonClick(mActivity, flowButtonDTO, mFlowCaseDetailDto);
        }

        // Action types other than 0 to 3 fall through both branches and do nothing.
        switch (actionType) {
            case 0:
            case 2:
                switch (flowStepType) {
                    // 以下是需要填写意见等
                    case NO_STEP:
                    case START_STEP: // start
                    case APPROVE_STEP:// 同意
                    case REJECT_STEP: // 拒绝
                    case TRANSFER_STEP: // 转交
                    case COMMENT_STEP:// comment
                    case ABSORT_STEP:// abort
                    case END_STEP: // 结束
                    case REMINDER_STEP: {// 催单

                        // Both flags are unboxed, so the button must carry them; if either is
                        // positive the user is sent to FireButtonActivity to enter a processor or
                        // comment, and the step is submitted from there rather than here.
                        Byte isNeedProcessor = flowButtonDTO.getNeedProcessor();
                        Byte isNeedComment = flowButtonDTO.getNeedSubject();

                        if (isNeedProcessor.byteValue() > 0 || isNeedComment.byteValue() > 0) {
                            String buttonName = flowButtonDTO.getButtonName();
                            Long stepCount = mFlowCaseDetailDto.getStepCount();
                            FireButtonActivity.actionActivityForResult(mActivity, buttonName, stepCount, mFlowCaseDetailDto.getId(), flowButtonDTO.getId(),
                                    flowStepType, isNeedProcessor, isNeedComment, mFlowUserType, flowButtonDTO.getSubjectRequiredFlag());
                        } else {
                            // 同意 拒绝 终止要添加提示 点击完成代办消失;
                            boolean dismissTask = false;
                            // Only approve, reject and abort get a confirmation dialog when the
                            // action type is 0; with type 2, and for every other step type, the
                            // step fires at once.
                            if (flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())) {// 同意
                                dismissTask = true;
                            } else if (flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())) {// 拒绝
                                dismissTask = true;
                            } else if (flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())) {// 终止
                                dismissTask = true;
                            }
                            if (dismissTask) {// 处理需要确定性弹框
                                if (actionType == 0) {// 带确认弹框的处理
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("确定操作?")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    fireButton(flowButtonDTO.getId(), flowStepType);
                                                }
                                            });
                                    dialog.create().show();
                                } else {// 不需要确认弹框的处理
                                    fireButton(flowButtonDTO.getId(), flowStepType);
                                }
                            } else {// 其他无需确认直接处理
                                fireButton(flowButtonDTO.getId(), flowStepType);
                            }
                        }
                        break;
                    }
                    // Evaluation opens its own screen; the current node id is passed in the
                    // step-count position and the case status as the evaluate flag, and a
                    // RESULT_OK from it triggers a reload in onActivityResult.
                    case EVALUATE_STEP: {// 评价

                        Long uid = mFlowCaseDetailDto.getApplyUserId();
                        Long flowCaseId = mFlowCaseDetailDto.getId();
                        Long stepCount = mFlowCaseDetailDto.getCurrentNodeId();
                        String moduleName = mFlowCaseDetailDto.getModuleName();
                        String content = mFlowCaseDetailDto.getContent();
                        long createTime = mFlowCaseDetailDto.getCreateTime().getTime();
                        Byte evaluateFlag = mFlowCaseDetailDto.getStatus();
                        EvaluateTaskActivity.actionActivityForResult(mActivity, uid, flowCaseId, stepCount, moduleName, content, createTime, evaluateFlag);
                        break;
                    }
                }
                break;
            // These action types never fire the step here; they only reload the details, with the
            // same confirmation rule: approve, reject and abort ask first only when the type is 1.
            case 1:
            case 3:
                // 同意 拒绝 终止要添加提示 点击完成代办消失;
                boolean dismissTask = false;
                if (flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())) {// 同意
                    dismissTask = true;
                } else if (flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())) {// 拒绝
                    dismissTask = true;
                } else if (flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())) {// 终止
                    dismissTask = true;
                }
                if (dismissTask) {// 处理需要确定性弹框
                    if (actionType == 1) {// 带确认弹框的处理
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("确定操作?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getFlowCaseDetailById();
                                    }
                                });
                        dialog.create().show();
                    } else {// 不需要确认弹框的处理
                        getFlowCaseDetailById();
                    }
                } else {// 其他无需确认直接处理
                    getFlowCaseDetailById();
                }
                break;
        }
    }

    FlowLogView mFlowLogView;
    // Applies isShowDetail to both the log contents and the title's right-hand arrow; each null
    // check skips its part when that view is absent, so the call is harmless before the log view
    // exists.
    final void contentStatus() {
        if (isShowDetail) {
            if (mFlowLogView == null) {
            } else {
                mFlowLogView.showContent();
            }

            if (mFlowTitle == null) {
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mFlowTitle.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            if (mFlowLogView == null) {
            } else {
                mFlowLogView.hideContent();
            }

            if (mFlowTitle == null) {
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mFlowTitle.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen returning RESULT_OK, whatever its request code, triggers a reload 500
        // ms later on the handler created here. The RESULT_OK is also passed on so the launching
        // screen learns the case changed even if the user just backs out.
        if (resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFlowCaseDetailById();
                }
            }, 500);
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUiSceneRetry() {
        getFlowCaseDetailById();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_more);

        // The delete item is shown for aborted cases and for finished cases whose evaluate flag is
        // 0 or 2; it stays hidden for cases in process and for any other status. For example, a
        // finished case with flag 1 shows no menu item.
        if (mStatus == FlowCaseStatus.PROCESS.getCode()) {
            menuItem.setVisible(false);
        } else if (mStatus == FlowCaseStatus.FINISHED.getCode()) {
            if (mEvaluateFlag == 0) {
                menuItem.setVisible(true);
            } else if (mEvaluateFlag == 2) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
        } else if (mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                // The bottom sheet is built once and reused, and it holds a single delete entry
                // with id 1.
                if (null == mRemoveDialog) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(1, "删除任务记录", BottomDialogItem.ItemStyle.STYLE_RED));
                    mRemoveDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            // A click whose item id is 65536 returns without asking; any other
                            // item opens the delete confirmation, whose confirm button calls
                            // removeTask.
                            if (item.id == 65536) {
                                return;
                            }

                            new AlertDialog.Builder(FlowCaseDetailActivity.this).setMessage("确定删除该任务记录？").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    removeTask();
                                }
                            }).create().show();
                        }
                    });
                }
                mRemoveDialog.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void removeTask() {
        // The empty-message progress is hidden by onRestComplete on success, or by
        // onRestStateChanged and onRestError otherwise. The id sent is the one from the launch
        // arguments, not the loaded DTO's id.
        showProgress("");
        DeleteFlowCaseCommand cmd = new DeleteFlowCaseCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, cmd);
        request.setId(REQUEST_REMOVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

}
