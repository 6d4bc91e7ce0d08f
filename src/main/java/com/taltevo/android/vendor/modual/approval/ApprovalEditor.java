/*
 * Builds an Android form from a server-supplied field list. inflateLayout walks the
 * GeneralFormFieldDTO entries in order, creates one editor widget per field type, adds the visible
 * widgets to a parent ViewGroup and records every widget it creates in one shared list. Each
 * widget is filled in priority order: dynamic default content first, then the stored field value,
 * then any value from the map given to setFormValues, with per-type limits read from the field's
 * extra JSON. The typed getters, checkValid and getFormValues all read that same list, so they see
 * widgets only after inflateLayout has run. When a position is set, value keys get "." plus that
 * index, so repeated copies of a form keep separate values.
 */
package com.taltevo.android.vendor.modual.approval;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormDataVisibleType;
import com.taltevo.rest.general_approval.GeneralFormDateDTO;
import com.taltevo.rest.general_approval.GeneralFormDateType;
import com.taltevo.rest.general_approval.GeneralFormDropBoxDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormFileDTO;
import com.taltevo.rest.general_approval.GeneralFormImageDTO;
import com.taltevo.rest.general_approval.GeneralFormNumDTO;
import com.taltevo.rest.general_approval.GeneralFormSubformDTO;
import com.taltevo.rest.general_approval.GeneralFormTextDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * One instance holds the widgets of one inflated form. Calling inflateLayout again on the same
 * instance appends to the existing widget list rather than replacing it.
 */
public class ApprovalEditor {

    /**
     * Holds every widget created by inflateLayout, in form-field order, including hidden ones that
     * were never added to the parent. This order decides where dividers go and which entry wins on
     * duplicate keys in getFormValues.
     */
    private List<EditView> editViews = new ArrayList<>();
    private Activity mActivity;

    private LayoutInflater mInflater;
    /**
     * Read once in the constructor and passed to ApprovalUtils.getDynamicFieldContent when
     * building the initial content of text, number, date and picker fields.
     */
    private String mBuildingName;
    private String mApartmentName;
    /**
     * Passed on unchanged to each SubFormView.
     */
    private String mSourceType;
    /**
     * Saved values keyed by field name, or by "name.position" when a position is set. Each field
     * case applies them last, so they override stored field values. getFormValues replaces this
     * map with a freshly collected one.
     */
    private Map<String, String> mFormValues;

    private int mInputTextGravity = Gravity.LEFT;//输入框中文字位置，默认居左
    /**
     * Used only by EditNumberInput.addToPool; no other widget type receives it.
     */
    private String mParentTagName;
    /**
     * -1 means no position: keys are plain field names and number inputs are not given a position.
     * Any value from 0 upward becomes a ".N" key suffix.
     */
    private int mPosition=-1;

    /**
     * The building and apartment names are fetched once here, so a change after construction is
     * not seen by later inflateLayout calls.
     */
    public ApprovalEditor(Activity activity, int inputTextGravity, String sourceType) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mInputTextGravity = inputTextGravity;
        mSourceType = sourceType;
        mBuildingName = BuildingUtil.getBuildingName(activity);
        mApartmentName = BuildingUtil.getApartmentName(activity);
    }

    public void setParentTagName(String parentTagName) {
        mParentTagName = parentTagName;
    }

    /**
     * Pushes the new position to number inputs that already exist; inputs created later get it
     * inside inflateLayout, so this may be called before or after inflating. Other widget types
     * never receive it, but getFormValues uses it for every key.
     */
    public void setPosition(int position) {
        mPosition = position;
        List<EditNumberInput> inputs = getEditNumberInputs();
        for (EditNumberInput input : inputs) {
            input.setPosition(mPosition);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Returns true when there is nothing to build (null parent, null form or empty field list) or
     * when all fields were handled. Returns false at the first field whose type is empty, unknown
     * or not handled here, or whose sub-form or contact view is null. A false return stops the
     * loop but leaves earlier widgets in the parent and in editViews.
     */
    public boolean inflateLayout(ViewGroup parent, GeneralFormDTO generalForm, OnRequest onRequest) {
        // A null form gives a null field list, which the empty check below turns into a true
        // return.
        List<GeneralFormFieldDTO> formFields = generalForm == null ? null : generalForm.getFormFields();

        if (parent == null) {
            return true;
        }
        if (CollectionUtils.isEmpty(formFields)) {
            return true;
        }

        // i is the field's index in the form and is passed to most widget constructors.
        for (int i = 0, size = formFields.size(); i < size; i++) {
            final GeneralFormFieldDTO field = formFields.get(i);
            String fieldType = field.getFieldType();
            if (TextUtils.isEmpty(fieldType)) {
                return false;
            }

            // fromCode returns null for an unrecognised code, and that aborts the whole inflate.
            GeneralFormFieldType generalFormFieldType = GeneralFormFieldType.fromCode(fieldType);
            if (generalFormFieldType == null) {
                return false;
            }

            boolean required = ApprovalUtils.isRequired(field.getRequiredFlag());
            switch (generalFormFieldType) {
                case NUMBER_TEXT: {
                    //显示的

                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    // The divider decision runs before the new widget joins editViews, so it looks
                    // at the previous field's widget.
                    addLineDivider(parent, visibleType);
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    // Unlike the other types, the number input also receives the activity's
                    // toString() as an extra argument.
                    final EditNumberInput input = new EditNumberInput(i, GsonHelper.toJson(field), field.getFieldName(), field.getFieldDisplayName(), hit, content, required, mActivity.toString());
                    // Inputs built while a position is already set get it here; setPosition covers
                    // those built earlier.
                    if (mPosition != -1) {
                        input.setPosition(mPosition);
                    }

                    input.addToPool(mParentTagName);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    // Required fields show an asterisk marker; others show a single space.
                    tv_is_important.setText(required ? "*" : " ");
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    // Caps the title at 10 ems and ellipsizes its end, so long display names stay
                    // on a bounded width.
                    tv_title.setMaxEms(10);
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    // Hidden fields are still built and kept in editViews, so their values still
                    // appear in getFormValues and checkValid. Their required flag is switched off
                    // because the user cannot see them.
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        input.setRequire(false);
                    }
                    editViews.add(input);

                    input.getEditText().setGravity(mInputTextGravity);
                    // Read-only keeps the text visible but stops the edit text from taking focus,
                    // including by touch.
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.getEditText().setFocusable(false);
                        input.getEditText().setFocusableInTouchMode(false);
                    }
                    //已填写数据
                    GeneralFormFieldDTO item = ApprovalUtils.getGeneralFormItemByFieldName(generalForm.getFormFields(), field.getFieldName());
                    // The lookup searches this same formFields list by field name. With unique
                    // names it finds this field, and its stored fieldValue replaces the
                    // constructor content unless Utils.isNullString rejects it.
                    try {
                        if (item != null) {
                            if (!Utils.isNullString(item.getFieldValue())) {
                                input.setText(item.getFieldValue());
                            }

                        }
                        // A failure while parsing the extra JSON, or any other exception in this
                        // block, is printed and skipped. The field then keeps no default and no
                        // length limit.
                        GeneralFormNumDTO numberDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormNumDTO.class);
                        if(numberDTO!=null){
                            // setDefaultValue runs after the stored value has already been set on
                            // the input.
                            input.setDefaultValue( numberDTO.getDefaultValue());

                            if( numberDTO.getLimitLength()!=null){
                                input.setTextNumLimit( numberDTO.getLimitLength());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    input.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                    // Applied after the stored value, so a saved form value wins. Example: field
                    // "amount" at position 2 reads key "amount.2"; at position -1 it reads
                    // "amount". An empty saved value is ignored and leaves the earlier text.
                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            input.getEditText().setText(originValue);
                        }
                    }

                }
                break;
                // INTEGER_TEXT shares the single-line widget; the two differ only in the keyboard
                // input type set by updateEditInputType.
                case INTEGER_TEXT:
                case SINGLE_LINE_TEXT: {
                    //显示的

                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    addLineDivider(parent, visibleType);
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    final EditTextInput input = new EditTextInput(i, GsonHelper.toJson(field), field.getFieldName(), field.getFieldDisplayName(), hit, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setMaxEms(10);
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        input.setRequire(false);
                    }
                    editViews.add(input);

                    // Only the edit text's gravity changes; the title keeps its own layout.
                    input.getEditText().setGravity(mInputTextGravity);
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.getEditText().setFocusable(false);
                        input.getEditText().setFocusableInTouchMode(false);
                    } else {
                        // The input type is set only for editable fields; read-only ones keep
                        // whatever the widget's layout defines.
                        updateEditInputType(input.getEditText(), generalFormFieldType);
                    }
                    //已填写数据
                    GeneralFormFieldDTO item = ApprovalUtils.getGeneralFormItemByFieldName(generalForm.getFormFields(), field.getFieldName());
                    try {

                        if (item != null) {
                            if (!Utils.isNullString(item.getFieldValue())) {
                                input.setText(item.getFieldValue());
                            }
                        }
                        // limitWord from the extra JSON caps the text length; a null limit leaves
                        // the input unlimited.
                        GeneralFormTextDTO textDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormTextDTO.class);
                        //限制长度
                        if(textDTO!=null && textDTO.getLimitWord()!=null){
                            input.setTextNumLimit( textDTO.getLimitWord());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    input.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            input.getEditText().setText(originValue);
                        }
                    }

                }
                break;
                case MULTI_LINE_TEXT: {
                    //显示的

                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    addLineDivider(parent, visibleType);
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    // The multi-line input takes fewer constructor arguments; its required flag,
                    // tag, title and initial content are set through setters below instead.
                    final EditTextMultiLineInput input = new EditTextMultiLineInput(mActivity, i, field.getFieldName(), hit);
                    input.setRequire(required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setMaxEms(10);
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        input.setRequire(false);
                    }

                    editViews.add(input);

                    input.setInputTextGravity(mInputTextGravity);
                    input.setTag(GsonHelper.toJson(field));
                    input.setTitle(field.getFieldDisplayName());
                    // Dynamic content is set first, so the stored value and then the saved form
                    // value can overwrite it.
                    input.setText(content);
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.setEditable(false);
                    } else {
                        input.setEditable(true);
                    }

                    //已填写数据
                    GeneralFormFieldDTO item = ApprovalUtils.getGeneralFormItemByFieldName(generalForm.getFormFields(), field.getFieldName());

                    try {
                        if (item != null) {
                            if (!Utils.isNullString(item.getFieldValue())) {
                                input.setText(item.getFieldValue());
                            }
                        }

                        GeneralFormTextDTO textDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormTextDTO.class);
                        //限制长度
                        if(textDTO!=null && textDTO.getLimitWord()!=null){
                            input.setTextNumLimit( textDTO.getLimitWord());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            input.setText(originValue);
                        }
                    }

                }
                break;
                case IMAGE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());
                    addLineDivider(parent, visibleType);

                    // Audio attachments are turned off for image fields; the title, metadata and
                    // hint come from the field after the view is built.
                    EditAttachments attachments = new EditAttachments("attachments", field.getFieldName(), true, required);
                    attachments.setAudioEnable(false);
                    attachments.setOnEditViewRequest(onRequest);
                    View view = attachments.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        attachments.setRequire(false);
                    }
                    attachments.setTitle(field.getFieldDisplayName());
                    attachments.setMetaData(field.getFieldName());
                    attachments.setHint(field.getFieldDesc());
                    editViews.add(attachments);
                    //限制数量
                    try {
                        GeneralFormImageDTO imageDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormImageDTO.class);
                        if (imageDTO != null) {
                            if ( imageDTO.getLimitPerSize() != null) {
                                // The per-file size limit is converted with intValue() to fit the
                                // int setter.
                                attachments.setFileSizeLimit(imageDTO.getLimitPerSize().intValue());
                            }

                            if (imageDTO.getLimitCount() != null) {
                                // limitCount from the extra JSON caps how many images may be
                                // attached.
                                attachments.setAttachmentNumLimit(imageDTO.getLimitCount());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        // The saved value for image fields is a JSON array of AttachmentDTO. It is
                        // decoded with a TypeToken so Gson keeps the element type. This decoding
                        // sits outside any try block, so malformed JSON propagates out of
                        // inflateLayout.
                        if(!TextUtils.isEmpty(originValue)){
                            Gson gson=GsonHelper.newGson();
                            Type resultType = new TypeToken<ArrayList<AttachmentDTO>>() {}.getType();
                            List<AttachmentDTO> list = gson.fromJson(originValue,resultType);
                            attachments.setAttachments(list);
                        }
                    }
                }
                break;
                case FILE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    addLineDivider(parent, visibleType);
                    // File fields use the same required, title, metadata and hint setup as image
                    // fields, but with a file widget.
                    EditFile file = new EditFile("category_file", field.getFieldName(), true, required);
                    file.setOnEditViewRequest(onRequest);
                    View view = file.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        file.setRequire(false);
                    }
                    file.setTitle(field.getFieldDisplayName());
                    file.setMetaData(field.getFieldName());
                    file.setHint(field.getFieldDesc());
                    editViews.add(file);

                    //限制数量
                    try {
                        GeneralFormFileDTO fileDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormFileDTO.class);
                        if (fileDTO != null) {
                            if (fileDTO.getLimitCount() != null) {
                                file.setFileNumLimit(fileDTO.getLimitCount());
                            }

                            if (fileDTO.getLimitPerSize() != null) {
                                file.setFileSizeLimit(fileDTO.getLimitPerSize().intValue());
                            }

                            // A null or blank extension string clears the filter; otherwise the
                            // trimmed string is split on commas. Example: " pdf,doc " becomes
                            // ["pdf", "doc"], but "pdf, doc" gives ["pdf", " doc"] because single
                            // entries are not trimmed.
                            if (fileDTO.getFileExtension() == null) {
                                file.setSupportFileExtensions(null);
                            } else if(!Utils.isNullString(fileDTO.getFileExtension().trim())){
                                file.setSupportFileExtensions(fileDTO.getFileExtension().trim().split(","));
                            }else {
                                file.setSupportFileExtensions(null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            // Saved file values use the same AttachmentDTO JSON array format as
                            // image fields.
                            Gson gson=GsonHelper.newGson();
                            Type resultType = new TypeToken<ArrayList<AttachmentDTO>>() {}.getType();
                            List<AttachmentDTO> list = gson.fromJson(originValue,resultType);
                            file.setAttachments(list);
                        }
                    }
                }
                break;


                case DATE:{

                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    addLineDivider(parent, visibleType);
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    final EditNewDateTimePicker input = new EditNewDateTimePicker(i, GsonHelper.toJson(field), field.getFieldName(), field.getFieldDisplayName(), hit, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setMaxEms(10);
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        input.setRequire(false);
                    }

                    editViews.add(input);

                    //已填写数据
                    GeneralFormFieldDTO item = ApprovalUtils.getGeneralFormItemByFieldName(generalForm.getFormFields(), field.getFieldName());

                    try {
                        if (item != null) {
                            if (!Utils.isNullString(item.getFieldValue())) {
                                input.setText(item.getFieldValue());
                            }
                        }
                        GeneralFormDateDTO dateDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormDateDTO.class);
                        // Maps form date types to picker modes: DATE to DATE, DATETIME to
                        // DATE_TIME, TIME to TIME, and any other type to DATE_TIME. If fromCode
                        // yields null, the switch throws, and the catch leaves the picker's mode
                        // unchanged.
                        if(dateDTO!=null && dateDTO.getType()!=null){
                            GeneralFormDateType dateType = GeneralFormDateType.fromCode( dateDTO.getType());
                            EditNewDateTimePicker.TimeType timeType;
                            switch (dateType){
                                case DATE:
                                    timeType= EditNewDateTimePicker.TimeType.DATE;
                                    break;
                                case DATETIME:
                                    timeType=EditNewDateTimePicker.TimeType.DATE_TIME;
                                    break;
                                case TIME:
                                    timeType=EditNewDateTimePicker.TimeType.TIME;
                                    break;
                                default:
                                    timeType=EditNewDateTimePicker.TimeType.DATE_TIME;
                                    break;
                            }
                            input.setTimeType(timeType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For date fields the saved value goes straight into the content TextView,
                    // bypassing setText.
                    input.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            input.getContentView().setText(originValue);
                        }
                    }
                }
                break;
                case DROP_BOX:{

                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());

                    addLineDivider(parent, visibleType);
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    // The picker input receives the activity in its constructor, along with the
                    // index, field JSON, name, display name, hint, content and required flag.
                    final EditPickerInput input = new EditPickerInput(mActivity,i, GsonHelper.toJson(field), field.getFieldName(), field.getFieldDisplayName(), hit, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parent);
                    TextView tv_is_important = (TextView) view.findViewById(R.id.tv_is_important);
                    tv_is_important.setText(required ? "*" : " ");
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setMaxEms(10);
                    tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                        parent.addView(view);
                    }else{
                        input.setRequire(false);
                    }

                    editViews.add(input);

                    //已填写数据
                    GeneralFormFieldDTO item = ApprovalUtils.getGeneralFormItemByFieldName(generalForm.getFormFields(), field.getFieldName());

                    try {
                        if (item != null) {
                            if (!Utils.isNullString(item.getFieldValue())) {
                                input.setText(item.getFieldValue());
                            }
                        }
                        // The selectable values come from the extra JSON's selectValue list. The
                        // stored value is set before the list and the saved form value after it.
                        GeneralFormDropBoxDTO dropBoxDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormDropBoxDTO.class);
                        if(dropBoxDTO!=null){
                            input.setDataList( dropBoxDTO.getSelectValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    input.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                    if(mFormValues!=null){
                        String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                        String originValue=mFormValues.get(tagName);
                        if(!TextUtils.isEmpty(originValue)){
                            input.setText(originValue);
                        }
                    }
                }
                break;
                // No divider is placed before a sub-form. Its saved value is handed to the
                // SubFormView as one string before its view is built, so the sub-form can fill its
                // own rows.
                case SUBFORM: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());
                    String hit = field.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(field, mBuildingName, mApartmentName);
                    SubFormView subFormView = new SubFormView(mActivity, GsonHelper.toJson(field), mSourceType, field.getFieldName());

                    try {
                        if(mFormValues!=null){
                            String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                            String originValue=mFormValues.get(tagName);
                            if(!TextUtils.isEmpty(originValue)){
                                subFormView.setFormValues(originValue);
                            }
                        }

                        // The sub-form's own fields live in this field's extra JSON. They are
                        // wrapped in a new GeneralFormDTO so SubFormView receives the same shape
                        // as a top-level form.
                        GeneralFormSubformDTO subformDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormSubformDTO.class);
                        GeneralFormDTO mGeneralForm = new GeneralFormDTO();
                        mGeneralForm.setFormFields( subformDTO.getFormFields());

                        View view = subFormView.getView( mGeneralForm, onRequest);
                        // A null view aborts the whole inflate with false. An exception in this
                        // block is only printed, and the sub-form is then left out of editViews.
                        if(view==null){
                            return false;
                        }
                        if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                            parent.addView(view);
                        }
                        editViews.add(subFormView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Uses a gap line instead of the line divider. The contact widget is configured
                // from the extra JSON rather than from the required flag, and hidden contacts keep
                // their widget in editViews.
                case CONTACT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(field.getVisibleType());
                    addGapLine(parent);
                    String hit = field.getFieldDesc();
                    try {
                        GeneralFormContactDTO formDTO = GsonHelper.fromJson(field.getFieldExtra(), GeneralFormContactDTO.class);
                        final EditEnterpriseContact editEnterpriseContact = new EditEnterpriseContact(mActivity, i, GsonHelper.toJson(field), field.getFieldName(), field.getFieldDisplayName(), formDTO);
                        View contactView = editEnterpriseContact.getView(mInflater, parent);
                        if(contactView==null){
                            return false;
                        }
                        // Each of the four label views is capped at 10 ems, matching the title
                        // width used for the other field types.
                        TextView tv_enterprise_lable = (TextView) contactView.findViewById(R.id.tv_enterprise_lable);
                        tv_enterprise_lable.setMaxEms(10);
                        TextView tv_building_lable = (TextView) contactView.findViewById(R.id.tv_building_lable);
                        tv_building_lable.setMaxEms(10);
                        TextView tv_contact_lable = (TextView) contactView.findViewById(R.id.tv_contact_lable);
                        tv_contact_lable.setMaxEms(10);
                        TextView tv_phonenumber_lable = (TextView) contactView.findViewById(R.id.tv_phonenumber_lable);
                        tv_phonenumber_lable.setMaxEms(10);

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN){
                            parent.addView(contactView);
                        }
                        editViews.add(editEnterpriseContact);

                        if(mFormValues!=null){
                            String tagName=mPosition<0?field.getFieldName():field.getFieldName()+"."+mPosition;
                            String originValue=mFormValues.get(tagName);
                            if(!TextUtils.isEmpty(originValue)){
                                editEnterpriseContact.setText(originValue);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
                // Any enum value without a case here ends the inflate with false, leaving later
                // fields unbuilt.
                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * Returns a new list on every call, filtered from editViews by runtime type and kept in form
     * order; it is empty before inflateLayout. The typed getters below follow the same pattern.
     */
    public List<EditNumberInput> getEditNumberInputs() {
        List<EditNumberInput> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditNumberInput)) {
                continue;
            }
            result.add((EditNumberInput) editView);
        }
        return result;
    }
    /**
     * Collects only the multi-line inputs; single-line and integer fields are returned by
     * getEditTextInputs.
     */
    public List<EditTextMultiLineInput> getEditTexts() {
        List<EditTextMultiLineInput> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditTextMultiLineInput)) {
                continue;
            }
            result.add((EditTextMultiLineInput) editView);
        }
        return result;
    }
    /**
     * Single-line and integer fields both produce EditTextInput, so both appear here.
     */
    public List<EditTextInput> getEditTextInputs() {
        List<EditTextInput> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditTextInput)) {
                continue;
            }
            result.add((EditTextInput) editView);
        }
        return result;
    }
    /**
     * Returns the widgets built for image fields.
     */
    public List<EditAttachments> getEditAttachmentses() {
        List<EditAttachments> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditAttachments)) {
                continue;
            }
            result.add((EditAttachments) editView);
        }
        return result;
    }
    /**
     * Returns the widgets built for file fields.
     */
    public List<EditFile> getEditFiles() {
        List<EditFile> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditFile)) {
                continue;
            }
            result.add((EditFile) editView);
        }
        return result;
    }

    /**
     * Returns the widgets built for date fields.
     */
    public List<EditNewDateTimePicker> getEditNewDateTimePickers() {
        List<EditNewDateTimePicker> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditNewDateTimePicker)) {
                continue;
            }
            result.add((EditNewDateTimePicker) editView);
        }
        return result;
    }
    /**
     * Returns the widgets built for drop-box fields.
     */
    public List<EditPickerInput> getEditPickerInputs() {
        List<EditPickerInput> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditPickerInput)) {
                continue;
            }
            result.add((EditPickerInput) editView);
        }
        return result;
    }
    /**
     * Returns one SubFormView per sub-form field that built without error.
     */
    public List<SubFormView> getSubFormViews() {
        List<SubFormView> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof SubFormView)) {
                continue;
            }
            result.add((SubFormView) editView);
        }
        return result;
    }
    /**
     * Returns one contact widget per contact field that built without error.
     */
    public List<EditEnterpriseContact> getEditEnterpriseContact() {
        List<EditEnterpriseContact> result = new ArrayList<>();
        for (EditView editView : editViews) {
            if (!(editView instanceof EditEnterpriseContact)) {
                continue;
            }
            result.add((EditEnterpriseContact) editView);
        }
        return result;
    }
    /**
     * Returns the live list, not a copy, so a caller's changes affect checkValid, getFormValues
     * and later divider decisions.
     */
    public List<EditView> getEditViews() {
        return editViews;
    }

    /**
     * Does not stop at the first failure: every widget's checkValid is called. Returns true when
     * editViews is empty.
     */
    public boolean checkValid() {
        boolean valid = true;
        List<EditView> editViews = getEditViews();
        for (EditView editView : editViews) {
            if (!editView.checkValid()) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Skips the divider before the first widget and before hidden fields. Otherwise it builds an
     * EditVerticalDivider through getView with the parent; whether the divider is attached is up
     * to that widget.
     */
    private void addLineDivider(ViewGroup parent, GeneralFormDataVisibleType visibleType) {
        int count = editViews.size();
        if (count <= 0) {
            return;
        }
        if (visibleType != null && visibleType == GeneralFormDataVisibleType.HIDDEN) {
            return;
        }
        EditView lastEditView = editViews.get(count - 1);

        if (lastEditView instanceof SubFormView) {
            //联系人模块特殊处理
            if (lastEditView instanceof EditEnterpriseContact) {
                return;
            }
        }

        EditVerticalDivider verticalDivider = new EditVerticalDivider(null, true);
        verticalDivider.getView(mInflater, parent);
    }

    /**
     * Builds a gap line whose height is the divider_module_default dimension, converted to whole
     * pixels by getDimensionPixelOffset.
     */
    private void addGapLine(ViewGroup parent) {
        EditGapLine gapLine = new EditGapLine(null, mActivity.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false, false);
        gapLine.getView(mInflater, parent);
    }

    /**
     * SINGLE_LINE_TEXT gets a plain text keyboard, and INTEGER_TEXT gets a number keyboard that
     * allows a sign. Other types leave the input type as it is.
     */
    private void updateEditInputType(EditText editText, GeneralFormFieldType generalFormFieldType) {
        switch (generalFormFieldType) {
            case SINGLE_LINE_TEXT: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            break;
            case INTEGER_TEXT: {
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Must be called before inflateLayout for saved values to fill the widgets. The map is held as
     * given, not copied.
     */
    public void setFormValues(Map<String,String> formValues){
        mFormValues=formValues;
    }
    /**
     * Rebuilds and stores the map from each widget's tag name and getString(), adding ".position"
     * when a position is set. Example: tag "remark" at position 1 gives key "remark.1". A later
     * widget with the same tag overwrites an earlier one, and hidden fields are included.
     */
    public Map<String,String> getFormValues(){
        int size=editViews.size();
        mFormValues=new HashMap<>();
        for(int i=0;i<size;i++){
            EditView editView=editViews.get(i);
            String tagName=mPosition<0?editView.getTagName():editView.getTagName()+"."+mPosition;
            mFormValues.put(tagName,editView.getString());
        }
        return mFormValues;
    }
}
