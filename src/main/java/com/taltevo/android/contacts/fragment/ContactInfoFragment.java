/*
 * Shows one person's contact card, filled from one of two REST requests picked by the launch
 * arguments, and lets the viewer act on the phone, email and message rows. onCreateView reads the
 * arguments, binds the views, wires the listeners and sends the request. onRestComplete then
 * passes the reply to parseRelevantContactInfo, which copies it into the m-fields and shows or
 * hides each row. The phone row's dialog, the permission callback and the contact dialogs all read
 * those fields, so their actions depend on the data having loaded. Progress shows the loading,
 * empty, error and blocked states and calls back here to reload.
 */
package com.taltevo.android.contacts.fragment;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the REST callback for both lookups, as the Progress callback for retry hooks, and as the
 * permission listener for the contacts permission that the add-to-device-contacts flow requests.
 */
public class ContactInfoFragment extends BaseFragment implements RestCallback, Progress.Callback, PermissionUtils.PermissionListener {

    private static final String TAG = ContactInfoFragment.class.getSimpleName();
    private View mView;
    private Progress mProgress;
    private FrameLayout mContainer;
    private ScrollView mSvContainer;
    private CardView mCvContactInfo;
    private RelativeLayout mRlContactInfo;
    private LinearLayout mLlCompany;
    private TextView mTvCompany;
    private CircleImageView mCivHeader;
    private TextView mTvName;
    private TextView mTvEnglishName;
    private TextView mTvIsSign;
    private TextView mTvJobPosition;
    private LinearLayout mLlMoreInfo;
    private LinearLayout mLlPhone;
    private TextView mTvPhone;
    private View mDivider0;
    private LinearLayout mLlEmail;
    private TextView mTvEmail;
    private View mDivider1;
    private LinearLayout mLlDepartment;
    private LinearLayout mLlDepartmentContainer;
    private TextView mTvSendMessage;
    private String mWaterMaskString;
    private BottomDialog mEditContactBottomDialog;
    /**
     * Stays null only when the fragment had no arguments, because parseArgument reads it with
     * Bundle.getLong, which returns 0 for a missing key. Zero or a negative value is treated as an
     * unregistered person.
     */
    Long mUserId;

    private String mEnglishName;
    String mCompany;
    String mPhoneNumber;
    /**
     * Masked form of mPhoneNumber from hidePhoneNumber, used in the phone row and in the
     * already-a-contact hint, while dial, copy and insert use the full number.
     */
    private String mPhoneHideNumber;
    String mEmail;
    private Byte mGender;
    String mJobPosition;
    String mName;
    private List<OrganizationDTO> mDepartments;

    /**
     * Tags set on each request with setId, which onRestComplete switches on to pick the response
     * type to cast to.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 0x01;
    private static final int REST_GET_GROUP_USER_INFO = 0x02;

    /**
     * Keys shared by the launch helpers and parseArgument, so a key renamed in one place must be
     * renamed in both.
     */
    private static String KEY_USER_ID = "user_id";
    private static String KEY_DETAIL_ID = "detail_id";
    private static String KEY_ORGANIZATION_ID = "organization_id";
    private static String KEY_WATER_MASK = "water_mask";
    private static String KEY_DEPARTMENT_CLICKABLE = "key_department_clickable";

    private Long mDetailId;
    private Long mOrganizationId;

    /**
     * Launches with department rows clickable; the Long arguments must not be null, since putLong
     * unboxes them.
     */
    public static void newInstance(Context context, Long userId, Long detailId, String mWaterMaskString){
        newInstance(context, userId, detailId, mWaterMaskString, true);
    }

    /**
     * Builds the argument Bundle and starts the hosting screen through FragmentLaunch, so the
     * fragment instance is created elsewhere and not returned. With a detail id set, the detail-id
     * request is used.
     */
    public static void newInstance(Context context, Long userId, Long detailId, String mWaterMaskString, boolean departmentClickable){
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, mWaterMaskString);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    /**
     * Puts no detail id and no clickable flag in the Bundle. The missing detail id makes
     * getRelevantContactInfo choose the user-id-plus-organization request, and the missing flag
     * makes parseArgument read false, so department rows are not clickable on this path.
     */
    public static void newInstanceByOrganizationUser(Context context, Long userId, Long organizationId, String mWaterMaskString){
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_ORGANIZATION_ID, organizationId);
        args.putString(KEY_WATER_MASK, mWaterMaskString);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    /**
     * Filled as a side effect of parseContactInfoByPhoneNumber with the matching device contact,
     * then read by the edit-contact item and the hint text.
     */
    int contactId = 0;
    private String displayName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contact_info, null);
        initialize();
        return mView;
    }

    /**
     * The order matters: arguments feed initData's request choice, and initViews must build
     * mProgress before initData calls mProgress.loading().
     */
    private void initialize(){
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    /**
     * With no arguments every id stays null and mDepartmentClickable keeps its default of true.
     * With arguments, getBoolean returns false when the key is absent, which overrides that
     * default.
     */
    private void parseArgument() {
        Bundle args = getArguments();
        if(args == null){

        }else{
            // containsKey keeps mDetailId null when absent, because getLong would give 0 and
            // getRelevantContactInfo picks its request by testing for null.
            if(args.containsKey(KEY_DETAIL_ID)){
                mDetailId = args.getLong(KEY_DETAIL_ID);
            }
            mWaterMaskString = args.getString(KEY_WATER_MASK);
            mUserId = args.getLong(KEY_USER_ID);
            if (args.containsKey(KEY_ORGANIZATION_ID)) {
                mOrganizationId = args.getLong(KEY_ORGANIZATION_ID);
            }

            mDepartmentClickable = args.getBoolean(KEY_DEPARTMENT_CLICKABLE);
        }
    }

    private void initViews() {
        mContainer = (FrameLayout)mView.findViewById(R.id.container);
        mSvContainer = (ScrollView)mView.findViewById(R.id.sv_container);
        mCvContactInfo = (CardView)mView.findViewById(R.id.cv_contact_info);
        mRlContactInfo = (RelativeLayout)mView.findViewById(R.id.relative_contact_info);
        mLlCompany = (LinearLayout)mView.findViewById(R.id.linear_company);
        mTvCompany = (TextView)mView.findViewById(R.id.tv_company);
        mCivHeader = (CircleImageView)mView.findViewById(R.id.civ_header);
        mTvName = (TextView)mView.findViewById(R.id.tv_name);
        mTvEnglishName = (TextView)mView.findViewById(R.id.tv_english_name);
        mTvIsSign = (TextView)mView.findViewById(R.id.tv_issign);
        mTvJobPosition = (TextView)mView.findViewById(R.id.tv_job_position);
        mLlMoreInfo = (LinearLayout)mView.findViewById(R.id.linear_more_info);
        mLlPhone = (LinearLayout)mView.findViewById(R.id.linear_phone);
        mTvPhone = (TextView)mView.findViewById(R.id.tv_phone);
        mDivider0 = (View)mView.findViewById(R.id.divider_0);
        mLlEmail = (LinearLayout)mView.findViewById(R.id.linear_email);
        mTvEmail = (TextView)mView.findViewById(R.id.tv_email);
        mDivider1 = (View)mView.findViewById(R.id.divider_1);
        mLlDepartment = (LinearLayout)mView.findViewById(R.id.linear_department);
        mLlDepartmentContainer = (LinearLayout)mView.findViewById(R.id.linear_department_container);
        mTvSendMessage = (TextView)mView.findViewById(R.id.tv_send_message);

        // Progress switches between mContainer's state views and the scroll content, and reports
        // back through the Progress.Callback methods below.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mContainer, mSvContainer);
    }

    private void initData() {
        // The request goes out before the sign label and watermark are set; those two only use the
        // arguments and do not wait for the reply.
        getSupportActionBar().setTitle("个人信息");
        getRelevantContactInfo();

        // The sign label shows when the user id is null or not positive. Because a missing key
        // reads as 0, a launch without a user id also shows it.
        if(mUserId == null){
            mTvIsSign.setVisibility(View.VISIBLE);
        }else if(mUserId > 0){
            mTvIsSign.setVisibility(View.GONE);
        }else{
            mTvIsSign.setVisibility(View.VISIBLE);
        }

        // The watermark text is drawn on both the header block and the more-info block only when a
        // non-empty string was passed in.
        if(TextUtils.isEmpty(mWaterMaskString)){

        }else{
            ContactHelper.setWaterMarkText(mWaterMaskString, mRlContactInfo);
            ContactHelper.setWaterMarkText(mWaterMaskString, mLlMoreInfo);
        }
    }

    BottomDialog mHandlePhoneBottomDialog;
    BottomDialog mHandleContactBottomDialog;

    /**
     * Defaults to true but is overwritten in parseArgument whenever arguments exist; it is passed
     * to each DepartmentView when departments are rendered.
     */
    private boolean mDepartmentClickable = true;

    private void initListener() {

        // The phone dialog is rebuilt on each click until the contact-handling dialog exists;
        // after that the existing phone dialog is shown again. Its items read mPhoneNumber when
        // clicked, not when built, so they use the latest loaded number.
        mLlPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                if(mHandleContactBottomDialog != null){

                }else{
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    BottomDialogItem itemCall = new BottomDialogItem(0, "拨号");
                    items.add(itemCall);
                    BottomDialogItem itemCopy = new BottomDialogItem(1, "复制");
                    items.add(itemCopy);
                    BottomDialogItem itemHandleContact = new BottomDialogItem(2, "添加到手机通讯录");
                    items.add(itemHandleContact);
                    mHandlePhoneBottomDialog = new BottomDialog(getContext(), items, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 0:
                                    //拨号
                                    DeviceUtils.call(getContext(), mPhoneNumber);
                                    break;
                                case 1:
                                    //复制
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    cm.setText(mPhoneNumber);
                                    ToastManager.show(getContext(), "已复制");
                                    break;
                                case 2:
                                    //处理通讯录
                                    mHandlePhoneBottomDialog.hide();
                                    if(PermissionUtils.hasPermissionForContacts(getContext())){
                                        showHandlePhoneBottomDialog();
                                    }else{
                                        // Request code 1 is the value onPermissionGranted matches
                                        // to reopen showHandlePhoneBottomDialog once the user
                                        // allows access.
                                        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CONTACTS, null, null, 1);
                                    }
                                    break;
                            }
                        }
                    });
                }
                mHandlePhoneBottomDialog.show();
            }
        });

        // Copies the full address to the clipboard; the row is only visible when mEmail is
        // non-empty.
        mLlEmail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(mEmail);
                ToastManager.show(getContext(), "已复制");
            }
        });

        mTvSendMessage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // A positive user id opens a conversation with type 5 and the id and then returns.
                // A null, zero or negative id falls through to the unregistered-user hint dialog.
                long uid = 0;
                if(mUserId == null){

                }else if(mUserId > 0){
                    uid = mUserId.longValue();
                    ConversationActivity.actionConversation(getActivity(), 5, uid);
                    return;
                }

                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.contacts_unregister_hint)
                        .setPositiveButton(R.string.contacts_i_know, null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Searches the device contacts for the full number. On a match it offers to edit that contact;
     * otherwise it offers to create one or to add the number to an existing one. The match dialog
     * is rebuilt each time, while the no-match dialog is built once and reused.
     */
    final void showHandlePhoneBottomDialog(){
        if(parseContactInfoByPhoneNumber(mPhoneNumber)){
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            // displayName was just set by the lookup above, so the hint names the device contact,
            // not the server-side name.
            BottomDialogItem item = new BottomDialogItem(0, displayName + "（" + mPhoneHideNumber + "）" + "已是你的联系人", BottomDialogItem.ItemStyle.STYLE_HINT);
            items.add(item);
            BottomDialogItem itemEditContact = new BottomDialogItem(1, "编辑当前联系人");
            items.add(itemEditContact);
            mEditContactBottomDialog = new BottomDialog(getContext(), items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.getId()) {
                        case 0:

                            break;
                        case 1:
                            //编辑联系人
                            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            Intent intent = new Intent(Intent.ACTION_EDIT);
                            intent.setDataAndType(uri, "vnd.android.cursor.item/contact");
                            // Request code 3 makes onActivityResult show the edit-success toast.
                            startActivityForResult(intent, 3);
                            break;
                    }
                }
            });
            mEditContactBottomDialog.show();
        }else{
            if(mHandleContactBottomDialog != null){

            }else{
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                BottomDialogItem itemCall = new BottomDialogItem(0, "创建新联系人");
                items.add(itemCall);
                BottomDialogItem itemCopy = new BottomDialogItem(1, "添加到现有联系人");
                items.add(itemCopy);
                mHandleContactBottomDialog = new BottomDialog(getContext(), items, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        switch (item.getId()) {
                            case 0:
                                //创建新联系人
                                Intent insertIntent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                                insertIntent.setType("vnd.android.cursor.dir/person");
                                insertIntent.setType("vnd.android.cursor.dir/contact");
                                insertIntent.setType("vnd.android.cursor.dir/raw_contact");
                                //姓名
                                insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, mName);
                                //公司
                                insertIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, mCompany);
                                insertIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail);
                                insertIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, mJobPosition);
                                insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                // Request codes 1 and 2 both lead to the add-success toast in
                                // onActivityResult.
                                startActivityForResult(insertIntent, 1);
                                break;
                            case 1:
                                //添加到现有联系人
                                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                startActivityForResult(intent, 2);
                                break;
                        }
                    }
                });
            }
            mHandleContactBottomDialog.show();
        }
    }

    /**
     * 使用电话号码查询是否存在
     * @param phoneStr
     */
    private boolean parseContactInfoByPhoneNumber(String phoneStr) {
        // Queries PhoneLookup's filter URI with the number as a path segment and keeps only the
        // first row. On a match it stores that row's id and display name in contactId and
        // displayName and returns true. Any exception is printed and yields false, and the cursor
        // is closed in every case.
        Cursor cursor = null;
        try {
            // 获取内容解析者
            ContentResolver contentResolver = getActivity().getContentResolver();
            // 使用内容解析者查询数据
            cursor = contentResolver.query(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneStr).build(),
                    null, null, null, null);
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    int idIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
                    contactId = cursor.getInt(idIndex);
                    int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    displayName = cursor.getString(index);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Keeps the first three characters, replaces characters 4 to 7 with four asterisks and keeps
     * the rest. For example "13812345678" becomes "138****5678" and "12345678" becomes "123****8".
     * null and strings shorter than 8 are returned as they are.
     */
    private String hidePhoneNumber(String phoneNumber){
        if(phoneNumber != null && phoneNumber.length() >= 8){
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }else{
            return phoneNumber;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A null result Intent ends here with no toast, so a request code only toasts when the
        // contacts app returned data.
        if(data == null){
            return;
        }
        switch (requestCode){
            case 1:
                ToastManager.show(getContext(), "添加成功");
                break;
            case 2:
                ToastManager.show(getContext(), "添加成功");
                break;
            case 3:
                ToastManager.show(getContext(), "编辑成功");
                break;
        }
    }

    private void getRelevantContactInfo(){
        if(mDetailId != null){
            getRelevantContactInfo(mDetailId);
        }else if(mOrganizationId != null){
            getContactInfoByGroupUser();
        }else{
            getRelevantContactInfo(mDetailId);
        }
    }

    /**
     * Shows loading first; the organization id comes from the current entity context, not from the
     * arguments.
     */
    private void getRelevantContactInfo(Long detailId){
        mProgress.loading();
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setDetailId(detailId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_RELEVANT_CONTACT_INFO);
        executeRequest(request.call());
    }

    /**
     * Unlike the detail request, this path does not call mProgress.loading() before sending.
     */
    private void getContactInfoByGroupUser() {
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(mUserId);
        cmd.setOrganizationId(mOrganizationId);
        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean handled = true;
        switch (request.getId()){
            case REST_GET_RELEVANT_CONTACT_INFO:
            {
                UserGetRelevantContactInfoRestResponse restResponse = (UserGetRelevantContactInfoRestResponse)response;
                SceneContactV2DTO relevantContactInfo = restResponse.getResponse();
                parseRelevantContactInfo(relevantContactInfo);
            }
            break;

            case REST_GET_GROUP_USER_INFO:
                UserGetContactInfoByUserIdRestResponse getContactInfoByUserIdRestResponse = (UserGetContactInfoByUserIdRestResponse)response;
                SceneContactV2DTO contactInfoByUserId = getContactInfoByUserIdRestResponse.getResponse();
                parseRelevantContactInfo(contactInfoByUserId);
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is acted on, switching Progress to its network-blocked state; the other states
        // are ignored.
        switch (state){
            case QUIT:
                mProgress.networkblocked();
                break;
        }
    }

    /**
     * A null DTO shows the empty state and leaves all fields unchanged. Otherwise it copies the
     * DTO into the m-fields that the dialogs and intents read later, then shows, hides or fills
     * each row from those values.
     */
    private void parseRelevantContactInfo(SceneContactV2DTO relevantContactInfo){
        if(relevantContactInfo == null){
            mProgress.loadingSuccessButEmpty();
        }else{
            mProgress.loadingSuccess();
            mName = relevantContactInfo.getContactName();
            mGender = relevantContactInfo.getGender();
            mEnglishName = relevantContactInfo.getContactEnglishName();
            // Job positions are joined with commas, skipping null entries and null names. For
            // example "Dev", an entry with a null name, and "Lead" give "Dev,Lead". A null or
            // empty list leaves mJobPosition as it was.
            List<OrganizationDTO> jobPosition = relevantContactInfo.getJobPosition();
            if(jobPosition == null){

            }else if(jobPosition.size() <= 0){

            }else {
                int count = jobPosition.size();
                StringBuffer jobPositionBuffer = new StringBuffer();
                for(int i=0; i<count; i++){
                    OrganizationDTO organizationDTO = jobPosition.get(i);
                    if(organizationDTO == null){
                        continue;
                    }
                    String name = organizationDTO.getName();
                    if(name == null){
                        continue;
                    }
                    if(jobPositionBuffer.length() > 0){
                        jobPositionBuffer.append(",");
                    }
                    jobPositionBuffer.append(name);
                }
                mJobPosition = jobPositionBuffer.toString();
            }
            mCompany = relevantContactInfo.getEnterpriseName();
            mPhoneNumber = relevantContactInfo.getContactToken();
            // The masked number must be derived after mPhoneNumber is set, since both the phone
            // row and the already-a-contact hint show it.
            mPhoneHideNumber = hidePhoneNumber(mPhoneNumber);
            mEmail = relevantContactInfo.getEmail();
            mDepartments = relevantContactInfo.getDepartments();
            String avatorUrl = relevantContactInfo.getContactAvatar();
            mTvName.setText(mName);
            // Gender 1 gets the male icon and 2 the female icon, each with bounds set to its
            // minimum size because setCompoundDrawables draws nothing without bounds. null, zero
            // and negative values clear the icon; values above 2 leave the current drawables as
            // they are.
            if(mGender == null){
                mTvName.setCompoundDrawables(null, null, null, null);
            }else if(mGender > 0) {
                if (mGender == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_gender_male);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, null, drawable, null);
                }else if(mGender == 2){
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_gender_female);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, null, drawable, null);
                }
            }else{
                mTvName.setCompoundDrawables(null, null, null, null);
            }

            // The English name, job and company rows are hidden when empty but never made visible
            // again here, so they rely on the layout's initial visibility.
            if(TextUtils.isEmpty(mEnglishName)){
                mTvEnglishName.setVisibility(View.GONE);
            }else{
                mTvEnglishName.setText(mEnglishName);
            }

            if(TextUtils.isEmpty(mJobPosition)){
                mTvJobPosition.setVisibility(View.GONE);
            }else{
                mTvJobPosition.setText(mJobPosition);
            }

            if(TextUtils.isEmpty(mCompany)){
                mTvCompany.setVisibility(View.GONE);
            }else{
                mTvCompany.setText(mCompany);
            }

            // The phone and email rows toggle their dividers along with them, so no divider is
            // left without its row.
            if(TextUtils.isEmpty(mPhoneNumber)) {
                mLlPhone.setVisibility(View.GONE);
                mDivider0.setVisibility(View.GONE);
            }else{
                mTvPhone.setText(mPhoneHideNumber);
                mLlPhone.setVisibility(View.VISIBLE);
                mDivider0.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(mEmail)) {
                mLlEmail.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
            }else{
                mTvEmail.setText(mEmail);
                mLlEmail.setVisibility(View.VISIBLE);
                mDivider1.setVisibility(View.VISIBLE);
            }

            // One DepartmentView is appended per non-null department. The divider is hidden only
            // for the view at the last index; with three departments, indexes 0 and 1 show a
            // divider and index 2 hides it.
            if(mDepartments == null){
                mLlDepartment.setVisibility(View.GONE);
            }else if(mDepartments.size() > 0){
                mLlDepartment.setVisibility(View.VISIBLE);
                DepartmentView view;
                int count = mDepartments.size();
                for(int i=0; i<count; i++){
                    OrganizationDTO organizationDTO = mDepartments.get(i);
                    if(organizationDTO == null){
                        continue;
                    }
                    view = new DepartmentView(getContext(), organizationDTO, mDepartmentClickable);
                    mLlDepartmentContainer.addView(view.getView());

                    if(i >= count - 1){
                        view.hideDivider();
                    }else{
                        view.showDivider();
                    }
                }
            }else{
                mLlDepartment.setVisibility(View.GONE);
            }

            // The send button is hidden only when the shown user is the logged-in user. mUserId is
            // unboxed for the comparison with the primitive login id.
            if(mUserId == null){
                mTvSendMessage.setVisibility(View.VISIBLE);
            }else {
                long loginId = LocalPreferences.getUid(getContext());
                if (mUserId == loginId) {
                    mTvSendMessage.setVisibility(View.GONE);
                } else {
                    mTvSendMessage.setVisibility(View.VISIBLE);
                }
            }
            // The avatar loads from the URL, with the default person drawable used by
            // RequestManager.
            RequestManager.applyPortrait(mCivHeader, R.drawable.default_avatar_person, avatorUrl);
        }
    }

    @Override
    public void todoWhileNetworkBlocked() {

    }

    @Override
    public void todoWhileReconnect() {
        // No reload happens when the Progress state is 2; for any other state the request chosen
        // by getRelevantContactInfo is sent again.
        if(mProgress.getProgress() == 2){

        }else{
            getRelevantContactInfo();
        }
    }

    @Override
    public void todoWhileSceneChanged() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Called when the user retries from the error state; it reuses the same request choice as
        // the first load.
        getRelevantContactInfo();
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 1, sent by the phone dialog's add-to-contacts item, reopens the
        // contact-handling dialog once access is granted.
        switch (requestCode){
            case 1:
                showHandlePhoneBottomDialog();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }
}
