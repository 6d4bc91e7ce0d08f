/*
 * Collects what a workflow button needs before it is fired (a chosen handler, a text remark and
 * image attachments) and sends it to the server as a FlowFireButtonCommand. Callers start it
 * through actionActivityForResult, whose extras parseArgument reads back. initData then shows only
 * the inputs the flags ask for, or fires at once when none are needed. On submit the input is
 * checked, each attachment is uploaded in its own request, and onUploadComplete fires the button
 * when the pending count reaches zero. The handler comes from the contact picker (mContact) or
 * from an EventBus selection (mChoosenSel), and a successful reply sets RESULT_OK and finishes.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowEntitySel;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own callback for the fire request (RestCallback), for the upload requests
 * (UploadRestCallback) and for pickers launched by the attachment editor (OnRequest).
 */
public class FireButtonActivity extends BaseFragmentActivity implements RestCallback, OnRequest, UploadRestCallback {
    private static final String TAG = FireButtonActivity.class.getSimpleName();

    /**
     * Extra keys written by actionActivityForResult and read back by parseArgument; both sides
     * must use the same key for each value.
     */
    private static final String TITLE = "title";
    private static final String STEP_COUNT = "stepCount";
    private static final String TYPE = "type";
    private static final String FLOW_CASE_ID = "flowCaseId";
    private static final String BUTTON_ID = "buttonId";
    private static final String NEED_PROCESSOR = "needProcessor";
    private static final String NEED_SUBJECT = "needSubject";
    private static final String FLOW_USER_TYPE = "flowUserType";
    private static final String EXTRA_CONTENT_SHOULD="content_should";

    private long mStepCount;
    private String mTitle;
    /**
     * Step type of the button. It picks the titles and hints in initData, the action of the
     * handler row click, and the entity fields set in fireButton.
     */
    FlowStepType mType;
    long mFlowCaseId;
    long mButtonId;
    String mFlowUserType;
    Activity mActivity;

    private LinearLayout mHandlerContainer;
    private TextView mHandlerTitle;
    private TextView mHandlerName;

    private LinearLayout mEditContainer;
    private EditText mEtEditText;
    private GridImageContainer mGridImageContainer;
    private LinkedHashMap<Integer, AttachmentDTO> mRealImageMap;
    private LinearLayout mLayoutMediaShowcase;
    private ImageView mMediaTypeChooser;
    private LinearLayout mAudioShowcase;
    private EditAttachments mEditAttachments;
    private TextView mTvInputLimit;

    private FrameLayout mLayoutAttachment;

    private OnRequestListener onRequestListener;
    /**
     * mNeedProcessor and mNeedSubject count as set only when positive; a missing or null extra
     * reads back as -1.
     */
    private byte mNeedProcessor;
    private byte mNeedSubject;
    /**
     * Content is mandatory only when this equals 1; a missing extra reads back as 0.
     */
    private byte mSubjectRequiredFlag;
    /**
     * Entities picked on the selection screen, rebuilt by onEvent. submit accepts a non-empty list
     * in place of mContact, and fireButton sends it for approve steps.
     */
    private ArrayList<FlowEntitySel> mChoosenSel;

    /**
     * Maps each upload request id to its attachment. Callbacks whose id is not in the map are
     * ignored, which covers requests from an earlier batch and completions that arrive after a
     * failure cleared it.
     */
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();
    /**
     * Server URIs of finished uploads, appended in the order the uploads complete, and sent as the
     * command's images.
     */
    private List<String> attachments = new ArrayList<>();
    /**
     * Number of uploads still pending; the completion that brings it to zero fires the button.
     */
    private volatile int attacmentCount = 0;

    public static final String EXTRA_CHOOSE_PERSON = "choose_person";

    /**
     * Contact chosen in the single-contact picker (request code 0x01); its user id becomes the
     * command's entity id.
     */
    Contact mContact;

    /**
     * JSON of the last accepted EventSelectionData, handed to the handler selection screen when
     * the handler row is clicked again.
     */
    String mJsonData;

    /**
     * 工作流处理界面入口
     *
     * @param context
     * @param type
     * @param flowCaseId
     * @param buttonId
     * @param needProcessor 是否需要选择处理人
     * @param needSubject   是否需要填写内容
     * @param flowUserType  用户类型
     * @param subjectShould 是否一定要填写内容
     */
    public static void actionActivityForResult(Activity context, String title, Long stepCount, long flowCaseId, long buttonId, FlowStepType type,
                                               Byte needProcessor, Byte needSubject, String flowUserType, byte subjectShould) {
        // The request code is the step type's ordinal, so type must not be null. stepCount and the
        // two Byte flags are boxed and may be null; parseArgument reads a null back as its -1
        // default.
        Intent intent = new Intent(context, FireButtonActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(STEP_COUNT, stepCount);
        intent.putExtra(TYPE, type);
        intent.putExtra(FLOW_CASE_ID, flowCaseId);
        intent.putExtra(BUTTON_ID, buttonId);
        intent.putExtra(NEED_PROCESSOR, needProcessor);
        intent.putExtra(NEED_SUBJECT, needSubject);
        intent.putExtra(FLOW_USER_TYPE, flowUserType);
        intent.putExtra(EXTRA_CONTENT_SHOULD, subjectShould);
        context.startActivityForResult(intent, type.ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_managment_firebutton);
        // Kept so anonymous listeners and callbacks can pass the activity as a context.
        mActivity = this;
        init();
    }

    private void init() {
        // parseArgument must run first because every later step reads its fields. initData comes
        // last because it may fire the button straight away, and fireButton reads the edit text
        // created in initView.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        // Defaults mark a missing extra: -1 for the step count, case id, button id and both need
        // flags.
        mStepCount = intent.getLongExtra(STEP_COUNT, -1);
        mType = (FlowStepType) intent.getSerializableExtra(TYPE);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, -1);
        mButtonId = intent.getLongExtra(BUTTON_ID, -1);
        mNeedProcessor = intent.getByteExtra(NEED_PROCESSOR, (byte) -1);
        mNeedSubject = intent.getByteExtra(NEED_SUBJECT, (byte) -1);
        mFlowUserType = intent.getStringExtra(FLOW_USER_TYPE);
        mSubjectRequiredFlag = intent.getByteExtra(EXTRA_CONTENT_SHOULD, (byte)0);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the handler row is routed here. Approve steps open the handler selection screen
            // with the current contact id (0 when none is chosen) and mJsonData, and the choices
            // come back through onEvent. Transfer steps open the single-contact picker with
            // request code 0x01, which is handled in onActivityResult. Other step types ignore the
            // click.
            switch (v.getId()) {
                case R.id.handler_container:
                    switch (mType) {
                        case NO_STEP:
                            break;
                        case START_STEP:

                            break;
                        case APPROVE_STEP: {
                            long id = mContact == null ? 0 : mContact.getId();
                            Long l = id;
                            int contactId = l == null ? 0 : l.intValue();
                            NextSectionHandllerActivity.actionActivityForResult(mActivity, mButtonId, mFlowCaseId, mFlowUserType, contactId, mJsonData);
                            break;
                        }

                        case REJECT_STEP:
                            break;
                        case TRANSFER_STEP:
                            NewContactsFragment.actionSingleChooseContacts(mActivity, 0x01);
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
                    }
                    break;
            }
        }
    };

    private void initView() {
        mHandlerContainer = (LinearLayout) findViewById(R.id.handler_container);
        mHandlerTitle = (TextView) findViewById(R.id.handler_title);
        mHandlerName = (TextView) findViewById(R.id.handler_name);


        mEditContainer = (LinearLayout) findViewById(R.id.edit_container);
        mEtEditText = (EditText) findViewById(R.id.et_edit_text);
        mTvInputLimit = (TextView) findViewById(R.id.tv_input_limit);

        mLayoutAttachment = (FrameLayout) findViewById(R.id.layout_attachment);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The attachment editor is built with audio off and reports picker launches to onRequest.
        // Its inflated view gets 6dp of padding on every side before being added.
        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        View view = (View) mEditAttachments.getView(inflater, mLayoutAttachment);
        int padding = WidgetUtils.dp2px(this, 6);
        view.setPadding(padding, padding, padding, padding);

        mLayoutAttachment.addView(view);
        // These views belong to the editor's own layout, so they are looked up on its view rather
        // than on the activity.
        mGridImageContainer = (GridImageContainer) view.findViewById(R.id.image_showcase);
        mLayoutMediaShowcase = (LinearLayout) view.findViewById(R.id.layout_media_showcase);
        mMediaTypeChooser = (ImageView) view.findViewById(R.id.media_type_chooser);
        mAudioShowcase = (LinearLayout) view.findViewById(R.id.audio_showcase);

    }

    private void initListener() {
        mEtEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter label after each edit. For example, 12 typed characters
                // format the string with "12" and "100".
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), "100"));
            }
        });

        mHandlerContainer.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // The flags default to -1, so a missing extra counts as not needed. When neither a
        // processor nor content is needed there is nothing to ask for: the button fires at once
        // and the screen finishes when the server answers, without showing any input.
        if (mNeedProcessor > 0 && mNeedSubject > 0) {
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.VISIBLE);
        } else if (mNeedProcessor > 0 && mNeedSubject <= 0) {
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.GONE);
        } else if (mNeedSubject > 0 && mNeedProcessor <= 0) {
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.VISIBLE);
        } else {
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.GONE);
            fireButton();
        }

        // The step type sets the handler row title and the edit hint; types with no case here keep
        // the layout's defaults.
        switch (mType) {
            case NO_STEP:
                break;

            case START_STEP:
                break;
            case APPROVE_STEP:
                mHandlerTitle.setText(R.string.my_task_selected_handler);
                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case REJECT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case TRANSFER_STEP:
                mHandlerTitle.setText(R.string.my_task_transfer);
                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case COMMENT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case ABSORT_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case REMINDER_STEP:
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case EVALUATE_STEP:
                break;
            case END_STEP:
                break;
        }


        setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Submit hides the keyboard first; any other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                hideSoftInputFromWindow();
                submit();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void submit() {
        // A required processor is satisfied either by a picked contact or by a non-empty selection
        // from onEvent. For example, mContact null with mChoosenSel empty stops here with a toast.
        if (mNeedProcessor > 0) {
            if (mContact == null) {
                if (mChoosenSel == null) {
                    ToastManager.toast(mActivity, "未选中处理人!");
                    return;
                } else if (mChoosenSel.size() == 0) {
                    ToastManager.toast(mActivity, "未选中处理人!");
                    return;
                }
            }
        }

        String content = mEtEditText.getText().toString();
        // Content is checked only when a subject is needed and the required flag is exactly 1. For
        // comment steps, text or at least one attachment is enough. Every other step needs
        // non-empty text, whatever is attached.
        if (mNeedSubject > 0) {
            if(mSubjectRequiredFlag == (byte)1){
                if (mType == FlowStepType.COMMENT_STEP) {
                    if (TextUtils.isEmpty(content)) {
                        if (mEditAttachments.getAttachments() == null) {
                            ToastManager.toast(mActivity, "内容或附件不能为空!");
                            return;
                        } else {
                            if (mEditAttachments.getAttachments().size() == 0) {
                                ToastManager.toast(mActivity, "内容或附件不能为空!");
                                return;
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(content)) {
                        ToastManager.toast(mActivity, "内容不能为空!");
                        return;
                    }
                }
            }

        }

        // attachTransaction returns true when uploads were started; the button then fires from
        // onUploadComplete after the last one. Otherwise it fires now, with no images.
        if (!attachTransaction()) {
            fireButton();
        }
    }

    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachmentDTOs = mEditAttachments.getAttachments();
        if (attachmentDTOs == null || attachmentDTOs.size() == 0) {
            return false;
        } else {
            // Clears the results of any earlier attempt and sets the pending count to the full
            // size before any request is started.
            showProgress(getString(R.string.uploading));
            attachments.clear();
            attacmentCount = attachmentDTOs.size();
            attachMap.clear();
            for (AttachmentDTO attachmentDTO : attachmentDTOs) {
                // Each request gets a random int id derived from a UUID hash, and callbacks are
                // matched to this batch by looking that id up in attachMap.
                int id = UUID.randomUUID().hashCode();
                attachMap.put(id, attachmentDTO);
                String contentUri = attachmentDTO.getContentUri();
                UploadRequest request; 
                // An attachment with a local content URI uploads from it; otherwise its content
                // URL is used.
                if(!TextUtils.isEmpty(contentUri)) {
                    request = new UploadRequest(mActivity, contentUri, this);
                } else {
                    request = new UploadRequest(mActivity, attachmentDTO.getContentUrl(), this);
                }
                request.setId(id);
                request.call();
            }

            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped here, so the pending onRequest listener is
        // neither called nor cleared.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                // Contact picker result. Each visited entry is stored in mContact in turn, so
                // mContact ends as the last value visited, while the label shows the last
                // non-empty display name.
                case 0x01:
                    Map<String, Contact> map = (Map<String, Contact>) data.getSerializableExtra("contacts");
                    if (map == null) {
                        break;
                    }
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        mContact = map.get(key);
                        if (mContact == null) {
                            continue;
                        }
                        String name = mContact.getDisplayName();
                        if(TextUtils.isEmpty(name)) {
                            continue;
                        }
                        mHandlerName.setText(name);
                    }
                    break;
                // Image viewer result (request 0x2, sent from the preview touch). The grid's image
                // map is rebuilt from the returned list and keyed by list index; null entries are
                // skipped and their index stays unused. An empty list switches back to the media
                // type chooser and hides the showcase.
                case 0x02:
                    if (data == null) {
                        break;
                    } else {
                        ArrayList<Image> bundle = data.getParcelableArrayListExtra("images");
                        LinkedHashMap<Integer, AttachmentDTO> map1 = mGridImageContainer.getRealImageMap();
                        int len = bundle.size();
                        map1.clear();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                if (bundle.get(i) == null) {
                                    continue;
                                }
                                String path = bundle.get(i).urlPath;
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
                                attachmentDTO.setContentUri(path);
                                attachmentDTO.setContentUrl(path);
                                map1.put(i, attachmentDTO);
                            }
                        } else {
                            mMediaTypeChooser.setVisibility(View.VISIBLE);
                            mLayoutMediaShowcase.setVisibility(View.GONE);
                        }
                        mGridImageContainer.notifyImageChanged();
                        break;
                    }
            }

            // Every OK result, whatever its request code, is also forwarded once to the listener
            // stored by onRequest, which is then dropped.
            if (onRequestListener == null) {
                return;
            }

            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview handlers are attached again on every resume so that they match the current
        // attachment list.
        setGridImageContainerItemClick();
    }

    private void setGridImageContainerItemClick() {
        ArrayList<AttachmentDTO> attachmentDTOs = mEditAttachments.getAttachments();
        if (attachmentDTOs == null) {
            return;
        }
        int len = attachmentDTOs.size();
        if (len > 0) {
            View view;
            View btn;
            View btnDel;
            // Expects the grid to have one child view per attachment, in the same order as
            // getAttachments.
            for (int i = 0; i < len; i++) {
                final int position = i;
                view = mGridImageContainer.getChildAt(i);
                btn = view.findViewById(R.id.preview);
                btn.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Opens the viewer on touch-down rather than on click, and returning true
                        // consumes every touch on the preview. The viewer gets all attachments as
                        // images, each by content URI or else by URL, starts at this position and
                        // uses request code 0x2.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                ArrayList<AttachmentDTO> attachmentDTOs = mEditAttachments.getAttachments();
                                int size = attachmentDTOs.size();
                                ArrayList<Image> images = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    String path = attachmentDTOs.get(i).getContentUri();
                                    if(!TextUtils.isEmpty(path)) {
                                        images.add(new Image(path));
                                    } else {
                                        path = attachmentDTOs.get(i).getContentUrl();
                                        images.add(new Image(path));
                                    }
                                }
                                ImageViewerActivity.activeActivityForResult(mActivity, images, position, 0x2, 0x2);
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return true;
                    }
                });
                btnDel = view.findViewById(R.id.del);
                // The delete button is hidden on every preview bound here.
                btnDel.setVisibility(View.GONE);
            }
        }
    }

    private void fireButton() {
        FlowFireButtonCommand command = new FlowFireButtonCommand();
        command.setFlowCaseId(mFlowCaseId);
        command.setButtonId(mButtonId);
        command.setContent(mEtEditText.getText().toString());
        command.setImages(attachments);
        // A non-positive step count is sent as 0; for example, the -1 default from parseArgument
        // becomes 0.
        command.setStepCount((mStepCount > 0 ? mStepCount : 0));
        // The entity id is the picked contact's user id, or null when no contact was chosen.
        command.setEntityId(mContact == null ? null : mContact.getUserId());

        // Approve steps mark the entity as a flow selection and attach mChoosenSel when present.
        // Transfer steps mark it as a flow user and rely on the entity id set above. The other
        // types send no entity type.
        switch (mType) {
            case NO_STEP:
                break;
            case START_STEP:
                break;
            case APPROVE_STEP:
                command.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                if (mChoosenSel == null) {
                    break;
                } else {
                    command.setEntitySel(mChoosenSel);
                    break;
                }
            case REJECT_STEP:
                break;
            case TRANSFER_STEP:
                command.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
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
        }

        FireButtonRequest request = new FireButtonRequest(mActivity, command);
        request.setRestCallback(this);
        // The reply, not this method, decides when the screen closes; see onRestComplete and
        // onRestError.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // RESULT_OK is set before the reply is inspected, so it applies to both branches below.
        setResult(RESULT_OK);

        FireButtonRestResponse response1 = (FireButtonRestResponse) response;

        FlowButtonDTO flowButtonDTO = response1.getResponse();
        String stepType = flowButtonDTO.getFlowStepType();
        // The branch follows the step type returned by the server, not mType. A reminder shows a
        // confirmation dialog and finishes from its button; anything else shows a toast and
        // finishes immediately.
        FlowStepType flowStepType = FlowStepType.fromCode(stepType);

        switch (flowStepType) {
            case REMINDER_STEP:
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.my_task_reminder_success)
                        .setMessage(R.string.my_task_reminder_message)
                        .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                break;
            default:
                ToastManager.toast(mActivity, R.string.my_task_submit_success);
                finish();
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        boolean handle = true;
        hideProgress();
        // Code 10010 shows a dialog whose button finishes without setting a result. Code 10008
        // shows a hint dialog whose button sets RESULT_OK before finishing. Both count as handled.
        // Any other code shows a toast, keeps the screen open and returns false.
        if (errorCode == 10010) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.my_task_reminder_limit)
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else if (errorCode == 10008) {
            new android.support.v7.app.AlertDialog.Builder(mActivity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage("该节点任务已被处理")
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    })
                    .show();
        }
        else {
            ToastManager.toast(mActivity, R.string.my_task_submit_error);
            handle = false;
        }

        return handle;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown while the request runs and hidden on DONE or QUIT; QUIT also shows a
        // toast.
        switch (state) {
            case QUIT:
                hideProgress();
                ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                break;
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public void onRequest(OnRequestListener requestCallback, Intent intent, int requestCode) {
        // Stored so that onActivityResult can pass the picker's result back to the attachment
        // editor.
        this.onRequestListener = requestCallback;

        // Holding any one of the storage, camera or audio permissions is enough to launch the
        // intent. With none of them, all four permissions are requested with code 1 and the intent
        // is not started here.
        if (PermissionUtils.hasPermissionForStorage(this)) {
            startActivityForResult(intent, requestCode);
        } else if (PermissionUtils.hasPermissionForCamera(this)) {
            startActivityForResult(intent, requestCode);
        } else if (PermissionUtils.hasPermissionForAudio(this)) {
            startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                    },
                    null,
                    null,
                    1
            );
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response counts as a failure, but only for a request that belongs to the current
        // batch.
        if (response != null) {
            if (attachMap == null) return;
            // Ids not in attachMap are ignored. After onUploadFailed clears the map, later
            // completions from the same batch are ignored too.
            if (!attachMap.containsKey(request.getId())) return;

            // Only the decrement is synchronized; the URI is added and the count is checked
            // afterwards. Example: three attachments start the count at 3, and the third
            // successful upload takes it to 0 and calls fireButton with three URIs.
            synchronized (this) {
                attacmentCount--;
            }

            attachments.add(response.getResponse().getUri());
            if (attacmentCount == 0) {
                fireButton();
            }
        } else {
            hideProgress();
            if (attachMap.containsKey(request.getId())) onUploadFailed(request, null);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String result) {
        // One failure abandons the whole batch. The map, the collected URIs and the count are
        // reset and nothing is fired, so submitting again starts a fresh batch.
        hideProgress();

        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        ToastManager.toast(this, R.string.upload_failed);
    }


    /**
     * Receives the selection result posted on the EventBus by the handler selection screen.
     */
    @Subscribe
    public void onEvent(EventSelectionData data) {
        // An event with no checks is ignored and leaves the previous selection and label intact.
        if (data == null) return;
        if (data.getSelectionChecks() == null) return;
        if (data.getSelectionChecks().size() <= 0) return;

        // The raw event is kept as JSON so it can be passed back when the handler row is clicked
        // again.
        mJsonData = GsonHelper.toJson(data);
        ChoosenStaffData staffData = new ChoosenStaffData();
        ArrayList<ChoosenStaff> staffList = new ArrayList<>();
        staffData.setChoosenList(staffList);

        for (int i = 0; i < data.getSelectionChecks().size(); i++) {
            FlowUserSelectionCheck selectionCheck = data.getSelectionChecks().get(i);
            // Unchecked entries contribute nothing.
            if (!selectionCheck.isCkeck()) continue;
            // 需要有子节点的根节点；需要有子节点
            if (FlowUserSelectionType.MANAGER.getCode().equals(selectionCheck.getDto().getSelectType())
                    || FlowUserSelectionType.POSITION.getCode().equals(selectionCheck.getDto().getSelectType())) {

                // For manager and position entries the extra decides. No extra, or one with
                // everything chosen, adds a single entry for the whole selection; otherwise its
                // individually chosen staff are added.
                ChoosenStaffData tempStaffData = selectionCheck.getExtra();
                if (tempStaffData != null) {
                    if (tempStaffData.isChoosenAll()) {
                        ChoosenStaff staff = new ChoosenStaff();
                        staff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                        staff.setName(selectionCheck.getDto().getSelectionName());
                        staff.setId(selectionCheck.getDto().getId());
                        staffList.add(staff);
                    } else {
                        staffList.addAll(tempStaffData.getChoosenList());
                    }
                } else {
                    ChoosenStaff staff = new ChoosenStaff();
                    staff.setId(selectionCheck.getDto().getId());
                    staff.setName(selectionCheck.getDto().getSelectionName());
                    staff.setType(FlowEntityType.FLOW_SELECTION.getCode());

                    staffList.add(staff);
                }

            } else {
                // Any other selection type adds one flow-selection entry for itself.
                ChoosenStaff staff = new ChoosenStaff();
                staff.setId(selectionCheck.getDto().getId());
                staff.setName(selectionCheck.getDto().getSelectionName());
                staff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                staffList.add(staff);
            }
        }


        // mChoosenSel is cleared before it is rebuilt, so it holds only this event's entries.
        // Names are joined with commas; for example, entries A, B and C give "A,B,C".
        String staffNames = "";
        if (mChoosenSel == null) {
            mChoosenSel = new ArrayList<>();
        } else {
            mChoosenSel.clear();
        }

        for (int i = 0; i < staffData.getChoosenList().size(); i++) {
            FlowEntitySel sel = new FlowEntitySel();
            sel.setEntityId(staffData.getChoosenList().get(i).getId());
            sel.setFlowEntityType(staffData.getChoosenList().get(i).getType());
            mChoosenSel.add(sel);
            if (i != staffData.getChoosenList().size() - 1) {
                staffNames += (staffData.getChoosenList().get(i).getName() + ",");
            } else {
                staffNames += staffData.getChoosenList().get(i).getName();
            }
        }

        // When no entry was built, the label keeps its old text even though mChoosenSel is now
        // empty.
        if (TextUtils.isEmpty(staffNames)) return;

        mHandlerName.setText(staffNames);
    }
}
