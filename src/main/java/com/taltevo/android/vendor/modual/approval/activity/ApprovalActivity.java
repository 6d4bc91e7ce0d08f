/*
 * Loads a form template for one source, renders it as editable fields, and posts the entered
 * values back to the server. The source is chosen in parseArguments from either an approval id or
 * an explicit source type, source id and owner. onCreate restores cached field values, and
 * getCustomRequestTemplate fetches the template, falling back to the cached one when offline.
 * confirm validates the form, commits subforms and starts attachment uploads. The shared counters
 * mAttachmentCount and subFormCount decide whether the final commit() runs at once, from
 * onUploadComplete or from onAttachmentUploadSuccess. onPause writes the current values back to
 * ApprovalCache unless needSave was cleared.
 */
package com.taltevo.android.vendor.modual.approval.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.ApprovalCache;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import org.json.JSONException;
import org.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.approval.ApprovalEditor;
import com.taltevo.android.vendor.modual.approval.AttachmentUploadSuccess;
import com.taltevo.android.vendor.modual.approval.SubFormView;
import com.taltevo.android.vendor.modual.approval.rest.GetTemplateBySourceIdRequest;
import com.taltevo.android.vendor.modual.approval.rest.PostGeneralFormRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;
import com.taltevo.rest.general_approval.PostGeneralFormCommand;
import com.taltevo.rest.general_approval.PostGeneralFormDTO;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;
import com.taltevo.rest.user.FieldContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route that delivers approvalId and sourceId as long extras; a present approvalId sends
 * parseArguments into the general-approval branch.
 */
@Router(value = {"approval/create"}, longParams = {"approvalId", "sourceId"})
public class ApprovalActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback
        , UiSceneView.OnUiSceneRetryListener {
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_APPROVAL_ID = "approvalId";

    // Keys read by parseArguments only when no approvalId extra is present.
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_OWNER_ID = "ownerId";
    public static final String KEY_OWNER_TYPE = "ownerType";
    public static final String KEY_SOURCE_ID = "sourceId";
    public static final String KEY_META_OBJECT = "metaObject";//只读extra

    // Set to this in parseArguments, so initViews and the cache calls depend on parseArguments
    // running first.
    private Activity mActivity;
    private String mActionBarTitle;
    private ProgressDialog mProgressDialog;
    // Stays null in the approval-id branch and is then sent as null in both the template request
    // and the submit command.
    private Long mOwnerId;
    private String mOwnerType;
    private Long mSourceId = 0L;
    private String mSourceType;
    // Filled only in the approval-id branch from the sourceId extra; getFormInput sends it for a
    // SOURCE_ID text field when it is above 0.
    private Long mBizId = 0L;
    // Set by onRequest and consumed once by the next onActivityResult, so only one pending result
    // is routed to an editor at a time.
    private OnRequestListener mOnRequestListener;

    private LinearLayout mContentLayout;
    private FrameLayout mContainer;
    private FrameLayout mContentContainer;
    private SubmitTextView mTvConfirm;
    private TextView mTvUnsupport;

    private ApprovalEditor mApprovalEditor;
    private UiSceneView mUiSceneView;
    // Values loaded from the cache at start; they are stored again together with each freshly
    // fetched template.
    private Map<String, String> mFormValues;
    private String mMetaObject;

    // Request ids that let onRestComplete, onRestError and onRestStateChanged tell the template
    // fetch from the form post.
    private static final int REST_ID_GET_TEMPLATE_BY_APPROVAL_ID = 1000;
    private static final int REST_ID_POST_APPROVAL_FORM = 1001;
    // Number of uploads still outstanding in the current submit. attachTransaction adds one per
    // attachment and onUploadComplete subtracts one per known response; commit() runs only once
    // this and subFormCount are both 0.
    private int mAttachmentCount = 0;
    // Upload request id to the attachment that was sent. onUploadComplete ignores responses whose
    // id is missing here, which includes uploads from a submit that has since been reset.
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    // One entry per finished upload, read by getFormInput to fill image and file fields by target
    // field name.
    private List<AttachmentInfo> mAttachments = new ArrayList<>();
    // Upload request id to the last path segment of the uploaded file, used as the file name sent
    // with the form.
    private Map<Integer, String> mFileNames = new HashMap<>();
    // URI of the first uploaded image or file in the current submit; reset to null by
    // attachTransaction.
    private String mPostUri = null;
    // Subforms whose commit() returned true in the current submit; each successful
    // AttachmentUploadSuccess event lowers it by one.
    private int subFormCount = 0;
    private boolean needSave = true;//是否保存表单数据,false时在onPause时清空缓存的表单数据

    // Route for generic forms. The whole bundle is copied into the intent, and because it carries
    // no approvalId, parseArguments takes the source-type branch.
    @Router(value = {"form/create"}, stringParams = {KEY_SOURCE_TYPE, KEY_OWNER_TYPE, KEY_DISPLAY_NAME, KEY_META_OBJECT},
            longParams = {KEY_SOURCE_ID, KEY_OWNER_ID})
    public static void actionActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, ApprovalActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onUiSceneRetry() {
        // Retry only reloads the template; the cached field values loaded in initData are kept.
        getCustomRequestTemplate();
    }

    /**
     * 展示自定义表单
     *
     * 传入approvalId,拉取模板，渲染表单内容。
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: parseArguments sets mActivity, mSourceType and the title used by
        // initViews, and initData needs the mApprovalEditor that initViews creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        parseArguments();
        initViews();
        initListeners();
        initData();
    }



    private void initData(){
        // Values are cached under the template request's API key, the same key onPause and
        // onRestComplete write to.
        mFormValues = ApprovalCache.queryFormValues(mActivity, getApiKey());
        mApprovalEditor.setFormValues(mFormValues);
        getCustomRequestTemplate();

    }

    private void parseArguments() {
        mActivity = this;
        Intent intent = getIntent();
        // The intent must carry extras; every value below is read from this bundle.
        Bundle bundle = intent.getExtras();

        // Presence of the approvalId key picks the mode. Example: approvalId 12 and sourceId 34
        // give source type GENERAL_APPROVE, mSourceId 12 and mBizId 34, leaving owner, title and
        // meta object unset.
        if(bundle.get(KEY_APPROVAL_ID) != null) {
            mSourceType = GeneralFormSourceType.GENERAL_APPROVE.getCode();
            mSourceId = bundle.getLong(KEY_APPROVAL_ID, 0L);
            mBizId = bundle.getLong(KEY_SOURCE_ID, 0L);
        } else {
            mSourceType = bundle.getString(KEY_SOURCE_TYPE);
            mOwnerId = bundle.getLong(KEY_OWNER_ID, 0L);
            mOwnerType = bundle.getString(KEY_OWNER_TYPE);
            mSourceId = bundle.getLong(KEY_SOURCE_ID, 0L);
            mSourceType = bundle.getString(KEY_SOURCE_TYPE);
            mActionBarTitle = bundle.getString(KEY_DISPLAY_NAME);
            mMetaObject = bundle.getString(KEY_META_OBJECT);
        }
    }

    private void initViews() {
        // The home button does not finish directly; onOptionsItemMildSelected routes it through
        // onBack, so the discard prompt is shown.
        setSupportHomeButtonFinish(false);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);

        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mTvConfirm = (SubmitTextView) findViewById(R.id.tv_confirm);
        mTvUnsupport = (TextView) findViewById(R.id.tv_unsupport);

        // Created after parseArguments because the parsed source type is passed in.
        mApprovalEditor = new ApprovalEditor(this,5,mSourceType);
        // The scene view wraps the content container and switches it between loading, failed,
        // empty and loaded states.
        mUiSceneView = new UiSceneView(mActivity, mContentContainer);
        mContainer.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the confirm button id leads to an action; clicks from any other view fall
            // through to the default case.
            switch (v.getId()) {
                case R.id.tv_confirm: {
                    confirm();
                }
                break;
                default:
                    break;
            }
        }
    };


    private void initListeners() {
        mTvConfirm.setOnClickListener(mMildClickListener);
        mTvUnsupport.setOnClickListener(mMildClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared after one use so later results go to the default handling.
        if(mOnRequestListener != null){
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The toolbar home item gets the same handling as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    // Back first closes any open picker, in the main form and in every editor of every subform,
    // and stops there if one was open. An EMPTY scene finishes without asking; otherwise the user
    // must confirm discarding the edit.
    private void onBack(){
        List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
        boolean isShow = false;

        List<EditPickerInput> editPickerInputs = mApprovalEditor.getEditPickerInputs();
        for (EditPickerInput editPickerInput:editPickerInputs) {
            if(editPickerInput.isShow()) {
                isShow = true;
                editPickerInput.hide();
            }
        }
        for(SubFormView subFormView : subFormViews) {
            List<ApprovalEditor> approvalEditors = subFormView.getApprovalEditors();
            for(ApprovalEditor approvalEditor : approvalEditors) {
                List<EditPickerInput> subEditPickerInputs = approvalEditor.getEditPickerInputs();
                for (EditPickerInput editPickerInput:subEditPickerInputs) {
                    if(editPickerInput.isShow()){
                        isShow = true;
                        editPickerInput.hide();
                    }
                }
            }
        }

        if(isShow) {
            return;
        }
        // Nothing was loaded to edit, so there is nothing to lose.
        if (mUiSceneView.getCurrentUiScene() == UiSceneView.UiScene.EMPTY) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_msg_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cleared before finish so the onPause that follows stores an empty value
                        // map instead of the discarded input.
                        needSave = false;
                        finish();
                    }
                }).create().show();
    }
    //获取请求的接口名
    private String getApiKey(){
        // Builds a template command with the current community as owner only to read its API key;
        // the request is never executed.
        GetTemplateBySourceIdCommand cmd = new GetTemplateBySourceIdCommand();
        cmd.setNamespaceId(1);
        cmd.setOwnerType(EntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        GetTemplateBySourceIdRequest request = new GetTemplateBySourceIdRequest(this, cmd);
        return request.getApiKey();
    }
    //网络接口
    private void getCustomRequestTemplate() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        //            拉取表单缓存
        GeneralFormDTO oldTemplate = ApprovalCache.queryTemplate(mActivity, getApiKey());
        // Offline: a cached template with fields is rendered, and a missing or field-less one
        // shows the failed scene; no request is made.
        if (!NetHelper.isNetworkConnected(mActivity)) {
            if(oldTemplate == null){
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }else if(oldTemplate.getFormFields() != null){
                inflateLayout(oldTemplate);
            }else {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }
            return;
        }

        // Online, a fresh template is always fetched, and onRestComplete overwrites the cache with
        // it.
        GetTemplateBySourceIdCommand cmd = new GetTemplateBySourceIdCommand();
        cmd.setNamespaceId(1);
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);

        GetTemplateBySourceIdRequest request = new GetTemplateBySourceIdRequest(this, cmd);
        request.setId(REST_ID_GET_TEMPLATE_BY_APPROVAL_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /*----------生成提交参数----------*/
    final void confirm(){
        // The button is put into state 2 and the progress dialog shown before validation; the
        // invalid branch below puts both back.
        mTvConfirm.updateState(2);
        showSubmitDialog();
        if(mApprovalEditor.checkValid()) {
            List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
            // Reset on every submit so counts from an earlier attempt do not carry over.
            subFormCount = 0;
            for (SubFormView subFormViewIndex : subFormViews) {
                // Each subform whose commit() returns true is counted, and the final post waits
                // for one successful AttachmentUploadSuccess event per counted subform.
                if (subFormViewIndex.commit()) {
                    subFormCount++;
                }
            }
            //文件附件有值
            if(attachTransaction()){
                //提交后，上传文件完成后提交表单
            }
            //文件附件无值，主表单无子表单
            else if(subFormCount == 0) {
                commit();
            }
            //文件附件无值，主表单有子表单
            //提交后，子表单完成后提交表单
        }else {
            mTvConfirm.updateState(1);
            hideSubmitDialog();
        }
    }

    // Resets all per-submit upload state, then starts one compressed upload per attachment in
    // every attachment editor and every file editor. Returns true when at least one editor had
    // attachments, meaning the post is left to onUploadComplete.
    private boolean attachTransaction() {

        List<Boolean> editAttachments = new ArrayList<>();
        mAttachments .clear();
        mAttachMap .clear();
        mFileNames .clear();
        mPostUri = null;
        mAttachmentCount = 0;
        //      attachments
        for(int i =0,size = mApprovalEditor.getEditAttachmentses().size(); i < size; i++) {
            EditAttachments editAttachment = mApprovalEditor.getEditAttachmentses().get(i);
//                上传文件
            List<AttachmentDTO> attachments = editAttachment.getAttachments();
            if(CollectionUtils.isNotEmpty(attachments)){
                // A list's whole size is added before any of its uploads is started.
                mAttachmentCount += attachments.size();
                for(AttachmentDTO attachmentDTO : attachments) {
                    // A random id serves both as the request id and as the map key, so the
                    // completion callback can find its attachment and file name.
                    int hashCode = UUID.randomUUID().hashCode();
                    UploadRequest uploadImgRequest = new UploadRequest(this,attachmentDTO.getContentUri(),this);
                    uploadImgRequest.setNeedCompress(true);
                    uploadImgRequest.setId(hashCode);
                    mAttachMap .put(hashCode, attachmentDTO);
                    // Used only to take the file name from the content URI path.
                    File fileName = new File(attachmentDTO.getContentUri());
                    mFileNames .put(hashCode, fileName.getName());
                    uploadImgRequest.call();
                }
                editAttachments.add(true);
            }else {
                editAttachments.add(false);
            }
        }
        //      files
        for(int i =0,size = mApprovalEditor.getEditFiles().size(); i < size; i++){
            EditFile editFile = mApprovalEditor.getEditFiles().get(i);

            //  上传文件
            List<AttachmentDTO> attachments = editFile.getAttachments();
            if(CollectionUtils.isNotEmpty(attachments)){
                mAttachmentCount += attachments.size();
                for(AttachmentDTO attachmentDTO : attachments) {
                    int hashCode = UUID.randomUUID().hashCode();
                    UploadRequest uploadImgRequest = new UploadRequest(this,attachmentDTO.getContentUri(),this);
                    uploadImgRequest.setNeedCompress(true);
                    uploadImgRequest.setId(hashCode);
                    mAttachMap .put(hashCode,attachmentDTO);
                    File uploadFile = new File(attachmentDTO.getContentUri());
                    mFileNames .put(hashCode, uploadFile.getName());
                    uploadImgRequest.call();
                }
                editAttachments.add(true);
            }else {
                editAttachments.add(false);
            }
        }
        return editAttachments.contains(true);
    }

    // Posts the form with the owner and source values from the launch extras, the current
    // organization id, and the field items from getFormInput.
    private void commit(){
        PostGeneralFormCommand cmd = new PostGeneralFormCommand();
        cmd.setNamespaceId(1);
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        cmd.setValues(getFormInput());
        cmd.setCurrentOrganizationId(EntityHelper.getEntityContextId());
        PostGeneralFormRequest request = new PostGeneralFormRequest(this, cmd);
        request.setId(REST_ID_POST_APPROVAL_FORM);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Walks the editor views in order and turns each recognized view into one item. Field name and
    // type come from the field JSON stored in the view's tag. Most values are wrapped in a text
    // value serialized to JSON, and views of any other type are skipped. The first matching
    // instanceof branch decides the encoding.
    private List<PostApprovalFormItem> getFormInput() {
        List<PostApprovalFormItem> items = new ArrayList<>();
        PostApprovalFormItem item = null;
        List<EditView> editViews = mApprovalEditor.getEditViews();

        for(int i = 0,size = editViews.size(); i < size; i++){
            EditView editView = editViews.get(i);
            if(editView instanceof EditNumberInput){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditNumberInput)editView).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(generalFormFieldDTO.getFieldName());
                PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                formValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(generalFormFieldDTO.getFieldType());
                items.add(item);
            }else if (editView instanceof EditNewDateTimePicker){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditNewDateTimePicker)editView).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(generalFormFieldDTO.getFieldName());
                PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                formValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(generalFormFieldDTO.getFieldType());
                items.add(item);
            }else if (editView instanceof EditPickerInput){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditPickerInput)editView).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(generalFormFieldDTO.getFieldName());
                PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                formValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(generalFormFieldDTO.getFieldType());
                items.add(item);
            }else if(editView instanceof SubFormView){
                SubFormView sub = (SubFormView)editView;
                if(sub.getForms() != null) {
                    GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(sub.getTag(), GeneralFormFieldDTO.class);
                    item = new PostApprovalFormItem();
                    item.setFieldName(generalFormFieldDTO.getFieldName());
                    PostApprovalFormSubformValue formValue = new PostApprovalFormSubformValue();
                    formValue.setForms(((SubFormView) editView).getForms());
                    item.setFieldValue(GsonHelper.toJson(formValue));
                    item.setFieldType(generalFormFieldDTO.getFieldType());
                    items.add(item);
                }
            }else if(editView instanceof EditTextInput){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditTextInput)editView).getTag(), GeneralFormFieldDTO.class);
                String fieldName = generalFormFieldDTO.getFieldName();
                if(fieldName == null){
                    continue;
                }
                item = new PostApprovalFormItem();

                // Field names are matched against the data-source codes without regard to case.
                if( GeneralFormDataSourceType.SOURCE_ID.getCode().equalsIgnoreCase(fieldName) ){
                    if(mBizId > 0) {
                        item.setFieldName(fieldName);
                        PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                        formValue.setText("" + mBizId);
                        item.setFieldValue(GsonHelper.toJson(formValue));
                        item.setFieldType(generalFormFieldDTO.getFieldType());
                    }else {
                        if(GeneralFormDataSourceType.CUSTOM_DATA.getCode().equalsIgnoreCase(fieldName)){
                            item.setFieldName(GeneralFormDataSourceType.CUSTOM_DATA.getCode());
                            item.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
                            PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                            formValue.setText(mMetaObject);
                            item.setFieldValue(GsonHelper.toJson(formValue));
                        } else {
                            item.setFieldName(fieldName);
                            PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                            formValue.setText(editView.getString());
                            item.setFieldValue(GsonHelper.toJson(formValue));
                            item.setFieldType(generalFormFieldDTO.getFieldType());
                        }
                    }
                } else {
                    // A CUSTOM_DATA field is sent under the exact code as single-line text, and
                    // its value is the meta object extra rather than the typed text.
                    if(GeneralFormDataSourceType.CUSTOM_DATA.getCode().equalsIgnoreCase(fieldName)){
                        item.setFieldName(GeneralFormDataSourceType.CUSTOM_DATA.getCode());
                        item.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
                        PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                        formValue.setText(mMetaObject);
                        item.setFieldValue(GsonHelper.toJson(formValue));
                    } else {
                        item.setFieldName(fieldName);
                        PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                        formValue.setText(editView.getString());
                        item.setFieldValue(GsonHelper.toJson(formValue));
                        item.setFieldType(generalFormFieldDTO.getFieldType());
                    }
                }
                items.add(item);
            }else if(editView instanceof EditTextMultiLineInput){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditTextMultiLineInput)editView).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(generalFormFieldDTO.getFieldName());
                PostApprovalFormTextValue formValue = new PostApprovalFormTextValue();
                formValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(generalFormFieldDTO.getFieldType());
                items.add(item);
            }else if(editView instanceof EditAttachments){
                EditAttachments editAttachment = (EditAttachments)editView;
                String tagName = editAttachment.getTagName();
                PostApprovalFormImageValue formValue = new PostApprovalFormImageValue();
                formValue.setUris(new ArrayList<String>());
                for(AttachmentInfo info : mAttachments){
                    if(TextUtils.isEmpty(info.contentType)){
                        continue;
                    }
                    // The target field name comes from the attachment's metadata, set in
                    // onUploadComplete, so it must equal the editor's tag name to be included.
                    if(!info.targetFieldName.equals(tagName)){
                        continue;
                    }
                    switch (FieldContentType.fromCode(info.contentType)){
                        case IMAGE:
                            formValue.getUris().add(info.file.getUri());
                            break;
                        default:
                            break;
                    }
                }
                item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                items.add(item);
            }else if(editView instanceof EditFile){
                EditFile editFile = (EditFile)editView;
                String tagName = editFile.getTagName();
                PostApprovalFormFileValue formValue = new PostApprovalFormFileValue();
                formValue.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                formValue.setUrls(new ArrayList<String>());
                for(AttachmentInfo info : mAttachments){
                    if(TextUtils.isEmpty(info.contentType)){
                        continue;
                    }
                    if(!info.targetFieldName.equals(tagName)){
                        continue;
                    }
                    switch (FieldContentType.fromCode(info.contentType)){
                        case FILE:
                            formValue.getFiles().add(info.file);
                            formValue.getUrls().add(info.url);
                            break;
                        default:
                            break;
                    }
                }
                item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(GsonHelper.toJson(formValue));
                item.setFieldType(GeneralFormFieldType.FILE.getCode());
                items.add(item);
            }else if(editView instanceof EditEnterpriseContact){
                GeneralFormFieldDTO generalFormFieldDTO = GsonHelper.fromJson(((EditEnterpriseContact)editView).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(generalFormFieldDTO.getFieldName());
                item.setFieldValue(editView.getString());
                item.setFieldType(generalFormFieldDTO.getFieldType());
                items.add(item);
            } else {
                continue;
            }
        }

        return items;
    }

    /*----------end 生成提交参数----------*/

    /*----------网络交互----------*/

    //模板
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                // The template is cached together with the values loaded at start, then rendered.
                GeneralFormDTO template = ((GetTemplateBySourceIdRestResponse) response).getResponse();
                ApprovalCache.update(mActivity, getApiKey(),template, mFormValues);
                inflateLayout(template);
                break;
            // On a successful post, the screen leaves only when the response contains a
            // CUSTOM_DATA item. That item decides where to go next, and then the toast shows, the
            // cached values are cleared and the activity finishes.
            case REST_ID_POST_APPROVAL_FORM:
                mTvConfirm.updateState(1);
                hideSubmitDialog();
                PostGeneralFormDTO dto = ((PostGeneralFormRestResponse) response).getResponse();
                List<PostApprovalFormItem> values = dto.getValues();
                for(PostApprovalFormItem item : values) {
                    if(item.getFieldName().equals(GeneralFormDataSourceType.CUSTOM_DATA.getCode())){
                        // The value is first read as router data. If that yields nothing, or has
                        // no URL, a value containing flowCaseId is parsed as JSON and the workflow
                        // detail route opens for that case with the applier user type. A non-empty
                        // URL is opened as given.
                        RouterActionData formValue = GsonHelper.fromJson(item.getFieldValue(), RouterActionData.class);
                        if(formValue == null) {
                            String flowCaseId;
                            if(item.getFieldValue().contains("flowCaseId")) {
                                try {
                                    JSONObject object = new JSONObject(item.getFieldValue());
                                    flowCaseId = object.optString("flowCaseId");
                                    com.taltevo.android.router.Router.open(mActivity,"zl://workflow/detail?flowCaseId="+flowCaseId+"&moduleId=0&flowUserType="+ FlowUserType.APPLIER.getCode());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if(!TextUtils.isEmpty(formValue.getUrl())) {
                            com.taltevo.android.router.Router.open(this, formValue.getUrl());
                        }else if(item.getFieldValue().contains("flowCaseId")) {
                            try {
                                JSONObject object = new JSONObject(item.getFieldValue());
                                String flowCaseId = object.optString("flowCaseId");
                                com.taltevo.android.router.Router.open(mActivity,"zl://workflow/detail?flowCaseId="+flowCaseId+"&moduleId=0&flowUserType="+FlowUserType.APPLIER.getCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ToastManager.show(this, "提交成功！");
                        needSave = false;
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    // A null or field-less template shows the failed scene. A false result from the editor means
    // no field type was supported, so the unsupported notice appears, but the scene is still
    // marked loaded.
    private void inflateLayout(GeneralFormDTO dto) {
        if (dto == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        } else if (dto.getFormFields() != null) {
            //模板有效
            if (mApprovalEditor.inflateLayout(mContentLayout, dto, this)) {
                //success
            } else {
                //控件全部不支持
                mTvUnsupport.setVisibility(View.VISIBLE);
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            //模板无效
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String descriptions) {
        switch (request.getId()) {
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                // A failed template fetch shows the failed scene with retry.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case REST_ID_POST_APPROVAL_FORM:
                mTvConfirm.updateState(1);
                hideSubmitDialog();
                commitFail();
                break;
        }
        // This error code switches the scene to EMPTY after the per-request handling, so back then
        // finishes without the discard prompt.
        if (errorCode == 10001) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;
            case QUIT:
                switch (request.getId()) {
                    case REST_ID_POST_APPROVAL_FORM:
                        mTvConfirm.updateState(1);
                        hideSubmitDialog();
                        commitFail();
                        break;
                }
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Responses with an unknown id are dropped before the counter changes.
        if (mAttachMap == null) return;
        if(!mAttachMap.containsKey(request.getId())) return;
        synchronized (this) {
            mAttachmentCount--;
        }

        // Combines the source attachment's metadata and content type with the server's URI and
        // URL; getFormInput later filters by these.
        AttachmentInfo info = new AttachmentInfo();
        info.targetFieldName = mAttachMap.get(request.getId()).getMetadata();
        info.contentType = mAttachMap.get(request.getId()).getContentType();
        info.file.setUri(response.getResponse().getUri());
        info.file.setFileName(mFileNames .get(request .getId()));
        info.url = response.getResponse().getUrl();
        mAttachments.add(info);
        //记录第一个上传的图片或文件的uri
        boolean needToCommit = false;
        // The content type is compared without a null check, so attachments are expected to carry
        // one.
        if(mAttachMap .get(request.getId()).getContentType().equals(FieldContentType.IMAGE.getCode())) {
            needToCommit = true;
        } else if(mAttachMap .get(request.getId()).getContentType().equals(FieldContentType.FILE.getCode())){
            needToCommit = true;
        }
        if(mPostUri != null) {
            //已记录过uri
        } else {
            if(needToCommit) {
                mPostUri = response.getResponse().getUri();
            }
        }

        // Commits only when this was the last outstanding upload and no counted subform is still
        // pending.
        if(mAttachmentCount != 0) {
            //上传文件
        } else if(subFormCount != 0) {
            //还有子表单
        } else {
            commit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        mTvConfirm.updateState(1);
        hideSubmitDialog();
        commitFail();
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int i) {
        mOnRequestListener = onRequestListener;
        // With storage permission the intent starts at once. Without it, the three permissions are
        // requested when camera permission is also missing; with camera permission alone the two
        // storage permissions are requested.
        if(PermissionUtils.hasPermissionForStorage(this)){
            startActivityForResult(intent, i);
        }else if(!PermissionUtils.hasPermissionForCamera(this)){
            PermissionUtils.requestPermissions(this, new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }, null, null, 1);
        }else {
            PermissionUtils.requestPermissions(this, new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
            }, null, null, 1);
        }
    }

    /*----------end 网络交互----------*/

    /**
     * 附件类
     */
    public static class AttachmentInfo{
        public String targetFieldName;//所属的控件名称
        public String contentType;//附件的类型
        public PostApprovalFormFileDTO file;
        /**
         * Server URL of the upload, read only for FILE content.
         */
        public String url;
        public AttachmentInfo(){
            file = new PostApprovalFormFileDTO();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded registration in onCreate.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // The data pool registration is keyed by this activity's string form.
        DataPoolHelper.unRegister(mActivity.toString());
    }

    // Delivered on the main thread, where the counters are also read by onUploadComplete and
    // confirm.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccess event) {
        if(event == null) return;
        // Events that arrive after the activity started finishing are ignored.
        if(isFinishing()) return;
        // A success lowers the pending subform count, and the last pending item triggers commit()
        // the same way onUploadComplete does.
        if(event.isSuccess) {
            synchronized (this) {
                subFormCount--;
            }
            if(mAttachmentCount != 0) {
                //上传文件
            } else if(subFormCount != 0) {
                //还有子表单
            } else {
                commit();
            }
        }
        // A failed subform restores the submit button and dialog and reports the failure.
        if(!event.isSuccess) {
            mTvConfirm.updateState(1);
            hideSubmitDialog();
            commitFail();
        }
    }

    public void commitFail() {
        ToastManager.show(mActivity, "提交失败,请稍后重试.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The template is read back from the cache and stored again with the values. With needSave
        // cleared, an empty map is stored, so the next launch starts with a blank form.
        String fileApiKey = getApiKey();
        if (needSave) {
            Map<String, String> formValues = mApprovalEditor.getFormValues();
            ApprovalCache.update(mActivity, fileApiKey, ApprovalCache.queryTemplate(mActivity, fileApiKey), formValues);
        } else {
            ApprovalCache.update(mActivity, fileApiKey, ApprovalCache.queryTemplate(mActivity, fileApiKey), new HashMap<String, String>());
        }
    }

    private void showSubmitDialog(){
        // The dialog is built once and reused, and it swallows the back key and ignores outside
        // touches, so it closes only through hideSubmitDialog.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在提交数据");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });

        }
        mProgressDialog.show();
    }

    private void hideSubmitDialog(){
        // Nothing to dismiss when no submit has been attempted yet.
        if(mProgressDialog == null){
            return;
        }
        mProgressDialog.dismiss();
    }
}
