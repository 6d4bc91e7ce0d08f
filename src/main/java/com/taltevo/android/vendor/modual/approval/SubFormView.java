package com.taltevo.android.vendor.modual.approval;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormSubformItemValue;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The editor of a subform field of a general form: one or more rows ("forms"), each row an ApprovalEditor of the
 * subform's fields, inside the parent tag name of the subform and at its row position (so a value key reads
 * "field.row"). Rows can be added and, while more than one is left, removed. commit uploads the rows' images and
 * files and reports through AttachmentUploadSuccess; getForms then gives the rows' values for posting.
 */
public class SubFormView extends EditView implements UploadRestCallback {

    private final Activity mActivity;
    private final String mTag;
    private final String mSourceType;
    private final GeneralFormFieldDTO mField;
    private GeneralFormDTO mGeneralForm;
    private OnRequest mOnRequest;
    private List<Map<String, String>> mFormValues;

    private final List<ApprovalEditor> mApprovalEditors = new ArrayList<>();
    private View mView;
    private LinearLayout mLayoutForms;

    /** Uploads of the last commit by request id, and what each uploaded attachment became. */
    private final Map<Integer, AttachmentDTO> mUploads = new HashMap<>();
    private final Map<AttachmentDTO, UploadedUri> mUploaded = new IdentityHashMap<>();
    private int mUploadCount;

    /**
     * @param tag     the subform field as JSON (getTag gives it back)
     * @param tagName the subform's field name
     */
    public SubFormView(Activity activity, String tag, String sourceType, String tagName) {
        super(tagName);
        mActivity = activity;
        mTag = tag;
        mSourceType = sourceType;
        GeneralFormFieldDTO field = GsonHelper.fromJson(tag, GeneralFormFieldDTO.class);
        mField = field == null ? new GeneralFormFieldDTO() : field;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Values saved earlier (what getString gave: one value map per row), restored by the next getView.
     */
    public void setFormValues(String formValues) {
        mFormValues = GsonHelper.fromJson(formValues, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /**
     * Builds the view with as many rows as were saved (at least one) of the subform's fields; null when the subform
     * has no fields or a row can't be built.
     */
    public View getView(GeneralFormDTO generalForm, OnRequest onRequest) {
        if (generalForm == null || generalForm.getFormFields() == null || generalForm.getFormFields().isEmpty()) {
            return null;
        }
        mGeneralForm = generalForm;
        mOnRequest = onRequest;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.view_approval_sub_form, null);
        ((TextView) mView.findViewById(R.id.tv_sub_form_title)).setText(mField.getFieldDisplayName());
        mLayoutForms = (LinearLayout) mView.findViewById(R.id.layout_sub_forms);
        mView.findViewById(R.id.tv_add_sub_form).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                addForm(null);
            }
        });

        int count = mFormValues == null ? 1 : Math.max(1, mFormValues.size());
        for (int i = 0; i < count; i++) {
            if (!addForm(mFormValues == null || i >= mFormValues.size() ? null : mFormValues.get(i))) {
                return null;
            }
        }
        return mView;
    }

    private boolean addForm(Map<String, String> formValues) {
        final ApprovalEditor editor = new ApprovalEditor(mActivity, Gravity.RIGHT, mSourceType);
        editor.setParentTagName(getTagName());
        editor.setPosition(mApprovalEditors.size());
        editor.setFormValues(formValues);
        View form = LayoutInflater.from(mActivity).inflate(R.layout.item_approval_sub_form, mLayoutForms, false);
        if (!editor.inflateLayout((ViewGroup) form.findViewById(R.id.layout_sub_form_content), mGeneralForm, mOnRequest)) {
            return false;
        }
        form.findViewById(R.id.tv_sub_form_delete).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                removeForm(mApprovalEditors.indexOf(editor));
            }
        });
        mApprovalEditors.add(editor);
        mLayoutForms.addView(form);
        updateFormTitles();
        return true;
    }

    private void removeForm(int position) {
        if (position < 0 || mApprovalEditors.size() <= 1) {
            return;
        }
        mApprovalEditors.remove(position);
        mLayoutForms.removeViewAt(position);
        // The rows after it move up one place, in the number pool as in their value keys.
        DataPoolHelper.register(mActivity.toString()).removeData(getTagName(), position);
        for (int i = position; i < mApprovalEditors.size(); i++) {
            mApprovalEditors.get(i).setPosition(i);
        }
        DataPoolHelper.notifyChange(mActivity.toString(), getTagName());
        updateFormTitles();
    }

    private void updateFormTitles() {
        int count = mApprovalEditors.size();
        for (int i = 0; i < count; i++) {
            View form = mLayoutForms.getChildAt(i);
            ((TextView) form.findViewById(R.id.tv_sub_form_row_title)).setText(mField.getFieldDisplayName() + "(" + (i + 1) + ")");
            form.findViewById(R.id.tv_sub_form_delete).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return mView;
    }

    public List<ApprovalEditor> getApprovalEditors() {
        return mApprovalEditors;
    }

    /**
     * Every row is checked, also after one has failed.
     */
    @Override
    public boolean checkValid() {
        boolean valid = true;
        for (ApprovalEditor editor : mApprovalEditors) {
            if (!editor.checkValid()) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * The rows' value maps as JSON, for setFormValues.
     */
    @Override
    public String getString() {
        List<Map<String, String>> formValues = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            formValues.add(editor.getFormValues());
        }
        return GsonHelper.toJson(formValues);
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }

    /**
     * Starts uploading the rows' images and files. True when uploads were started: an AttachmentUploadSuccess
     * follows once they are all done or one has failed. False when there is nothing to upload.
     */
    public boolean commit() {
        mUploads.clear();
        mUploaded.clear();
        List<UploadRequest> requests = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            List<AttachmentDTO> attachments = new ArrayList<>();
            for (EditAttachments editAttachments : editor.getEditAttachmentses()) {
                if (editAttachments.getAttachments() != null) {
                    attachments.addAll(editAttachments.getAttachments());
                }
            }
            for (EditFile editFile : editor.getEditFiles()) {
                if (editFile.getAttachments() != null) {
                    attachments.addAll(editFile.getAttachments());
                }
            }
            for (AttachmentDTO attachment : attachments) {
                int id = UUID.randomUUID().hashCode();
                mUploads.put(id, attachment);
                UploadRequest request = new UploadRequest(mActivity, attachment.getContentUri(), this);
                request.setNeedCompress(true);
                request.setId(id);
                requests.add(request);
            }
        }
        mUploadCount = requests.size();
        for (UploadRequest request : requests) {
            request.call();
        }
        return !requests.isEmpty();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        AttachmentDTO attachment = mUploads.remove(request.getId());
        if (attachment == null) {
            return;
        }
        mUploaded.put(attachment, response.getResponse());
        mUploadCount--;
        if (mUploadCount == 0) {
            EventBus.getDefault().post(new AttachmentUploadSuccess(true));
        }
    }

    /**
     * The first failure ends the commit: the other uploads of it are no longer counted.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        if (mUploads.remove(request.getId()) == null) {
            return;
        }
        mUploads.clear();
        EventBus.getDefault().post(new AttachmentUploadSuccess(false));
    }

    /**
     * The rows' values as they are posted: text values as text, images and files as what their uploads gave, a
     * contact as its editor gives it. Null when there are no rows.
     */
    public List<PostApprovalFormSubformItemValue> getForms() {
        if (mApprovalEditors.isEmpty()) {
            return null;
        }
        List<PostApprovalFormSubformItemValue> forms = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            List<PostApprovalFormItem> values = new ArrayList<>();
            for (EditView editView : editor.getEditViews()) {
                GeneralFormFieldDTO field = ApprovalUtils.getGeneralFormItemByFieldName(mGeneralForm.getFormFields(), editView.getTagName());
                if (field == null) {
                    continue;
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(field.getFieldName());
                item.setFieldType(field.getFieldType());
                GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(field.getFieldType());
                if (fieldType == GeneralFormFieldType.IMAGE && editView instanceof EditAttachments) {
                    PostApprovalFormImageValue value = new PostApprovalFormImageValue();
                    value.setUris(new ArrayList<String>());
                    for (AttachmentDTO attachment : uploaded(((EditAttachments) editView).getAttachments())) {
                        value.getUris().add(mUploaded.get(attachment).getUri());
                    }
                    item.setFieldValue(GsonHelper.toJson(value));
                } else if (fieldType == GeneralFormFieldType.FILE && editView instanceof EditFile) {
                    PostApprovalFormFileValue value = new PostApprovalFormFileValue();
                    value.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                    value.setUrls(new ArrayList<String>());
                    for (AttachmentDTO attachment : uploaded(((EditFile) editView).getAttachments())) {
                        PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
                        file.setUri(mUploaded.get(attachment).getUri());
                        file.setFileName(new File(attachment.getContentUri()).getName());
                        value.getFiles().add(file);
                        value.getUrls().add(mUploaded.get(attachment).getUrl());
                    }
                    item.setFieldValue(GsonHelper.toJson(value));
                } else if (fieldType == GeneralFormFieldType.CONTACT) {
                    item.setFieldValue(editView.getString());
                } else if (fieldType == GeneralFormFieldType.SUBFORM) {
                    continue;
                } else {
                    PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                    value.setText(editView.getString());
                    item.setFieldValue(GsonHelper.toJson(value));
                }
                values.add(item);
            }
            PostApprovalFormSubformItemValue form = new PostApprovalFormSubformItemValue();
            form.setValues(values);
            forms.add(form);
        }
        return forms;
    }

    private List<AttachmentDTO> uploaded(List<AttachmentDTO> attachments) {
        List<AttachmentDTO> result = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentDTO attachment : attachments) {
                if (mUploaded.containsKey(attachment)) {
                    result.add(attachment);
                }
            }
        }
        return result;
    }
}
