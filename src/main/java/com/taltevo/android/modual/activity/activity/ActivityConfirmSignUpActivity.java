/*
 * Runs the confirm sign-up screen for one activity, from reading the activity passed in the start
 * intent to enrolling the user and, for paid activities, paying. loadData parses the intent JSON
 * and shows it at once, then fetches the forum topic; the topic reply replaces activityDTO and
 * mPostDTO and redraws the views and buttons. A button tap validates the form and calls enroll;
 * the enroll reply either ends the flow or, for a paid activity that needs no confirmation,
 * creates an order whose number mOrderNo is later matched against payment events. Request replies
 * come back through onRestComplete and onRestError, keyed by request id.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.IActivityRequestManager;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.services.CancelSignUpService;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityListResponse;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderV2RestResponse;
import com.taltevo.rest.activity.SignupRestResponse;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.order.PreOrderDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activityDTO is shared by every step and can be replaced by the topic reply and again by the
 * enroll reply, so later checks such as isCharge always use the latest server copy.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity implements IActivityRequestManager, RestCallback {

    /**
     * Request codes passed to the company select and add screens, told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT = 1000;
    private static final int REQUEST_CODE_ADD_COMPANY = 1001;

    private ActivityRequestManager mActivityRequestManager;

    private RelativeLayout mRoot;
    /**
     * Intent extra key holding the activity JSON, written by actionActivity and read by loadData.
     */
    private static final String KEY_DATA = "DATA";
    private Toolbar mToolbar;
    private ActivityDTO activityDTO;
    /**
     * Post fetched by the topic request; enroll sends it along with the sign-up command, so it
     * stays null if enroll runs before that reply arrives.
     */
    private PostDTO mPostDTO;

    private NetworkImageView mActivityLogoIv;
    private TextView mActivityTitleTv;
    private TextView mActivityTimeTv;
    private TextView mActivityPlaceTv;
    private TextView mCountTv;
    private TextView mPhoneTv;
    private EditText mNameEditText;
    private TextView mCompanyTv;
    private EditText mPositionEditText;
    private EditText mMailEditText;

    private View mButtonContainer;
    SubmitTextView mSignUpTv;
    private View mPayContainer;
    SubmitTextView mPayTv;
    SubmitTextView mNextTv;
    private TextView mTotalPriceTv;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.5 gives "12.5" and 10.0 gives
     * "10".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Date patterns used by showViewInfo to shorten the time range; the longer pattern is used for
     * the start and a shorter one for the end when both fall on the same day or year.
     */
    private SimpleDateFormat YYYY_MM_DD_HH_MM_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private SimpleDateFormat MM_DD_HH_MM_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private SimpleDateFormat MM_DD_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);

    private SimpleDateFormat HH_MM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Shared by all three submit buttons: the keyboard is hidden and the form checked first, and a
     * failed check leaves the button state untouched and sends nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            hideSoftKeyBoard();
            if (!isValid()) {
                // 校验参数是否有问题
                return;
            }
            switch (v.getId()) {
                case R.id.sign_up_tv:
                    // Each button is set to state 2 before the request; onRestComplete and
                    // onRestError set it back to state 1.
                    mSignUpTv.updateState(2);
                    enroll();
                    break;
                case R.id.pay_tv:
                    mPayTv.updateState(2);
                    enroll();
                    break;
                case R.id.next_tv:
                    mNextTv.updateState(2);
                    enroll();
                    break;
            }
        }
    };
    /**
     * Attached to the success snackbars, so the screen closes only after the message has been
     * shown and dismissed.
     */
    private Snackbar.Callback callback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            // finish after the snackbar is dismissed
            finish();
        }

        @Override
        public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
        }
    };
    /**
     * Company picked for the sign-up; initUserInfo makes it non-null, and its name is what the
     * company field shows and what isValid checks.
     */
    ActivityCompanyEntity mCompanyEntity;

    /**
     * Entry point for other screens; a null or empty JSON shows a toast and opens nothing.
     */
    public static void actionActivity(Activity activity, String json){
        if (Utils.isNullString(json)){
            ToastManager.toast(activity, "无效的跳转");
            return;
        }

        Intent intent = new Intent(activity, ActivityConfirmSignUpActivity.class);
        intent.putExtra(KEY_DATA, json);
        activity.startActivity(intent);
    }

    /**
     * Order token from the create-order reply; payment events for any other order number are
     * ignored.
     */
    private String mOrderNo;

    /**
     * Reacts to the payment result for this screen's order only; with no order yet created, every
     * event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent paymentNotifyEvent) {
        if (TextUtils.isEmpty(mOrderNo)) {
            return;
        }
        if (!mOrderNo.equals(paymentNotifyEvent.getOrderNo())) {
            return;
        }
        // status: 0 = paid, -2 = canceled, -1 = failed
        if (paymentNotifyEvent.getStatus() == 0) {
            // On success, removing the pay button's listener keeps a second payment from being
            // started from this screen.
            mPayTv.setOnClickListener(null);
            if (null != activityDTO) {
                // The local copy is marked paid and broadcast so other screens showing this
                // activity can update.
                activityDTO.setUserPayFlag(ActivityRosterPayFlag.PAY.getCode());
                EventBus.getDefault().post(new UpdateActivityDTOEvent(activityDTO));
            }

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("你已支付成功")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            // The dialog cannot be dismissed by tapping outside or pressing back, so the screen
            // closes only through its button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else if (paymentNotifyEvent.getStatus() == -2) {
            if(null == activityDTO){
                return;
            }
            if(activityDTO.getActivityId() == null){
                return ;
            }
            // A canceled payment starts the service that withdraws the sign-up for this activity,
            // with no message shown.
            CancelSignUpService.startService(this, activityDTO.getActivityId());
        }else if (paymentNotifyEvent.getStatus() == -1) {
            // A failed payment also withdraws the sign-up, then tells the user to try again while
            // the screen stays open.
            if (null != activityDTO && activityDTO.getActivityId() != null) {
                CancelSignUpService.startService(this, activityDTO.getActivityId());
            }
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("支付失败，请重新再试")
                    .setPositiveButton("我知道了", null).create();
            dialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before the listeners and user info use them, and
        // loadData sets activityDTO before updateBtnStatus reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sign_up_activity);
        initToolbar();
        initView();
        initListener();
        initUserInfo();
        loadData();
        updateBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT:
                if (resultCode == RESULT_OK) {
                    // The select screen returns the choice as JSON; a null entity or id 0 clears
                    // the field, which then fails isValid.
                    mCompanyEntity = GsonHelper.fromJson(data.getStringExtra("result_data"), ActivityCompanyEntity.class);
                    if (null == mCompanyEntity || mCompanyEntity.getId() == 0) {
                        mCompanyTv.setText("");
                    } else {
                        mCompanyTv.setText(mCompanyEntity.getName());
                    }
                }
                break;
            case REQUEST_CODE_ADD_COMPANY:
                if (RESULT_OK == resultCode) {
                    // The add screen returns only the new id, so the entity is looked up in the
                    // stored company list; with no match, the previous mCompanyEntity and its name
                    // stay.
                    long companyId = data.getLongExtra("result_data", 0);
                    for (ActivityCompanyEntity entity : ActivityCompanyUtils.getActivityCompanyList(ActivityConfirmSignUpActivity.this)) {
                        if (entity.getId() == companyId) {
                            mCompanyEntity = entity;
                            break;
                        }
                    }
                    mCompanyTv.setText(mCompanyEntity.getName());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置toolbar
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_002)));
        mToolbar.setTitle("确认报名");
    }

    /**
     * 初始化view
     */
    private void initView() {
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mActivityLogoIv = (NetworkImageView) findViewById(R.id.activity_logo_iv);
        mActivityTitleTv = (TextView) findViewById(R.id.activity_title_tv);
        mActivityTimeTv = (TextView) findViewById(R.id.activity_time_tv);
        mActivityPlaceTv = (TextView) findViewById(R.id.activity_place_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mNameEditText = (EditText) findViewById(R.id.name_edit_text);
        mCompanyTv = (TextView) findViewById(R.id.company_tv);
        mPositionEditText = (EditText) findViewById(R.id.position_edit_text);
        mMailEditText = (EditText) findViewById(R.id.mail_edit_text);

        mButtonContainer = findViewById(R.id.button_container);
        mSignUpTv = (SubmitTextView) findViewById(R.id.sign_up_tv);
        mPayContainer = findViewById(R.id.pay_container);
        mPayTv = (SubmitTextView) findViewById(R.id.pay_tv);
        mNextTv = (SubmitTextView) findViewById(R.id.next_tv);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
    }

    private void initListener() {
        mSignUpTv.setOnClickListener(mMildClickListener);
        mPayTv.setOnClickListener(mMildClickListener);
        mNextTv.setOnClickListener(mMildClickListener);
        mCompanyTv.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no stored companies the user is sent to add one; otherwise the select
                // screen opens with the current choice as JSON.
                if (CollectionUtils.isEmpty(ActivityCompanyUtils.getActivityCompanyList(ActivityConfirmSignUpActivity.this))) {
                    ActivityAddCompanyActivity.actionActivityForResult(ActivityConfirmSignUpActivity.this, REQUEST_CODE_ADD_COMPANY);
                } else {
                    ActivitySelectCompanyActivity.actionActivityForResult(ActivityConfirmSignUpActivity.this, GsonHelper.toJson(mCompanyEntity), REQUEST_CODE_SELECT);
                }
            }
        });
    }

    private void initUserInfo() {
        // Prefills phone and name from the account and user cache; the phone is later sent as
        // shown.
        mPhoneTv.setText(LocalPreferences.getAccount(this));
        mNameEditText.setText(UserCacheSupport.get(this).getNickName());
        mCompanyEntity = ActivityCompanyUtils.getDefaultCompany();
        if (null == mCompanyEntity) {
            // An empty entity stands in when there is no default, so later code can read its name
            // and id without a null check.
            mCompanyEntity = new ActivityCompanyEntity();
        }
        mCompanyTv.setText(mCompanyEntity.getName());
        String position = UserCacheSupport.get(this).getOccupation();
        // Position is only prefilled when the cache has one, leaving the field empty otherwise.
        if (TextUtils.isEmpty(position)) {
            return;
        }
        mPositionEditText.setText(position);
    }

    /**
     * Creates the request manager before anything can return early, since enroll and
     * updateFromRemote return early when it is null.
     */
    private void loadData() {
        if (null == mActivityRequestManager) {
            mActivityRequestManager = new ActivityRequestManager(this);
        }
        Intent intent = getIntent();
        String json = intent.getStringExtra(KEY_DATA);
        if (TextUtils.isEmpty(json)){
            return;
        }
        // JSON without the "activityId" text is not parsed at all, leaving activityDTO null and
        // hiding the buttons.
        if (!json.contains("activityId")) {
            return;
        }
        // The JSON is read first as a bare activity, and if that gives no id, as a list response
        // that wraps one.
        activityDTO = GsonHelper.fromJson(json, ActivityDTO.class);
        if ((activityDTO == null || activityDTO.getActivityId() == null)) {
            ActivityListResponse response = GsonHelper.fromJson(json, ActivityListResponse.class);
            if (null != response) {
                activityDTO = response.getActivity();
            }
        }
        if (null == activityDTO) {
            return;
        }
        // The local copy is shown at once; updateFromRemote then replaces it with the copy from
        // the topic.
        showViewInfo();
        updateFromRemote();
    }

    private void showViewInfo() {
        if (null == activityDTO) {
            return;
        }

        // 配图
        RequestManager.applyPortrait(mActivityLogoIv, activityDTO.getPosterUrl());

        // title
        String tag = activityDTO.getTag();
        boolean isEmpty = TextUtils.isEmpty(tag);
        // With a tag the title reads "tag | subject", e.g. tag "Hot" and subject "Run" give "Hot |
        // Run".
        String waitToDeal = isEmpty ? activityDTO.getSubject() : tag + " | " + activityDTO.getSubject();
        SpannableString spannableString = new SpannableString(waitToDeal);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.sdk_color_104));
        // The colour span starts after the tag, so in the example above characters 3 to 9, " |
        // Run", are coloured and the tag keeps the default colour.
        spannableString.setSpan(colorSpan, isEmpty ? 0 : tag.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mActivityTitleTv.setText(spannableString);

        if (null != activityDTO.getStartTime() && null != activityDTO.getStopTime()) {
            Date start = DateUtils.changeString2DateDetail(activityDTO.getStartTime());
            Date end = DateUtils.changeString2DateDetail(activityDTO.getStopTime());
            if (start != null && end != null) {
                // All-day activities show dates only: one date for a single day, the end's month
                // and day for the same year, or full dates for both ends.
                if (activityDTO.getAllDayFlag() != null && activityDTO.getAllDayFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
                    boolean isSameDay = org.apache.commons.lang.time.DateUtils.isSameDay(start, end);
                    if (isSameDay) {
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(start));
                    } else if (DateUtils.isSameYear(start, end)) {
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(start) + " ～ " + MM_DD_FORMAT.format(end));
                    } else {
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(start) + " ～ " + YYYY_MM_DD_FORMAT.format(end));
                    }
                } else {
                    // Timed activities always show the full start; the end shows only the time on
                    // the same day, month, day and time in the same year, or everything otherwise.
                    boolean isSameDay = org.apache.commons.lang.time.DateUtils.isSameDay(start, end);
                    if (isSameDay) {
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(start) + " ～ " + HH_MM_FORMAT.format(end));
                    } else if (DateUtils.isSameYear(start, end)) {
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(start) + " ～ " + MM_DD_HH_MM_FORMAT.format(end));
                    } else {
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(start) + " ～ " + YYYY_MM_DD_HH_MM_FORMAT.format(end));
                    }
                }
            }
        }

        // place
        mActivityPlaceTv.setText(activityDTO.getLocation());
        // count
        mCountTv.setText("1");

    }

    /**
     * Free activities show only the sign-up button; paid ones show the pay row, with the next
     * button when confirmation is needed and the pay button otherwise, plus the price.
     */
    private void updateBtnStatus() {
        if (null == activityDTO) {
            return;
        }
        mButtonContainer.setVisibility(View.VISIBLE);
        if (!ActivityUtils.isCharge(activityDTO)) {
            // 免费，无费用
            mSignUpTv.setVisibility(View.VISIBLE);
            mPayContainer.setVisibility(View.GONE);
        } else {
            mSignUpTv.setVisibility(View.GONE);
            mPayContainer.setVisibility(View.VISIBLE);
            mNextTv.setVisibility(ActivityUtils.needConfirm(activityDTO) ? View.VISIBLE : View.GONE);
            mPayTv.setVisibility(ActivityUtils.needConfirm(activityDTO) ? View.GONE : View.VISIBLE);
            mTotalPriceTv.setText("¥" + mDecimalFormat.format(activityDTO.getChargePrice()));
        }
    }

    private void updateFromRemote() {
        // Skips the request when the screen is closing or there is no activity, since the reply
        // would redraw views no longer shown.
        if (isFinishing()) {
            return;
        }

        if (null == mActivityRequestManager) {
            return;
        }

        if (null == activityDTO) {
            return;
        }

        // Reply arrives in onRestComplete as request 1001.
        mActivityRequestManager.getTopic(activityDTO.getForumId(), activityDTO.getPostId(), EntityHelper.getCurrentCommunityId(), this);
    }

    /**
     * Only name and company are required; position and mail may stay empty.
     */
    final boolean isValid() {
        if (TextUtils.isEmpty(mNameEditText.getText())) {
            ToastManager.show(this, "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(mCompanyTv.getText())) {
            ToastManager.show(this, "请输入公司");
            return false;
        }
        return true;
    }

    /**
     * Builds the sign-up command from the form: one adult, no children, and the phone and name as
     * shown.
     */
    final void enroll() {
        if (null == mActivityRequestManager) {
            return;
        }
        ActivitySignupCommand command = new ActivitySignupCommand();
        command.setActivityId(null == activityDTO ? null : activityDTO.getActivityId());
        command.setAdultCount(1);
        command.setChildCount(0);
        command.setPhone(mPhoneTv.getText().toString());
        command.setRealName(mNameEditText.getText().toString());
        if (null != mCompanyEntity) {
            command.setOrganizationName(mCompanyEntity.getName());
            // An id of zero or less, as on the empty placeholder entity, sends the company name
            // alone without an id.
            if (mCompanyEntity.getId() > 0) {
                command.setOrganizationId(mCompanyEntity.getId());
            }
        }
        // Position and email are added only when typed, so empty fields leave them unset in the
        // command.
        if (!TextUtils.isEmpty(mPositionEditText.getText())) {
            command.setPosition(mPositionEditText.getText().toString());
        }
        if (!TextUtils.isEmpty(mMailEditText.getText())) {
            command.setEmail(mMailEditText.getText().toString());
        }
        // Reply arrives as request 1004 in onRestComplete or onRestError.
        mActivityRequestManager.enroll(activityDTO, command, mPostDTO, this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1004: // enroll
                // The server copy from the reply replaces activityDTO, so the branches below use
                // its charge and confirm flags.
                activityDTO = ((SignupRestResponse) response).getResponse();
                if (null == activityDTO) {
                    return true;
                }
                // Free activities and paid ones needing confirmation end here; a paid activity
                // with no confirmation goes on to create an order.
                if (!ActivityUtils.isCharge(activityDTO) || ActivityUtils.needConfirm(activityDTO)) {
                    if (ActivityUtils.isCharge(activityDTO)) {
                        mNextTv.updateState(1);
                        // Removing the listener after success keeps the user from enrolling twice.
                        mNextTv.setOnClickListener(null);
                    } else {
                        mSignUpTv.updateState(1);
                        mSignUpTv.setOnClickListener(null);
                    }
                    // Needing confirmation shows a dialog that closes the screen; otherwise a
                    // snackbar is shown and the callback closes the screen when it is dismissed,
                    // with the same message whether or not check-in is needed.
                    if (ActivityUtils.needConfirm(activityDTO)) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setMessage("报名成功，请等待管理者确认")
                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (ActivityUtils.needCheckin(activityDTO)) {
                        Snackbar.make(mRoot, "报名成功", Snackbar.LENGTH_SHORT)
                                .setCallback(callback)
                                .show();
                    } else {
                        Snackbar.make(mRoot, "报名成功", Snackbar.LENGTH_SHORT)
                                .setCallback(callback)
                                .show();
                    }
                } else {
                    // Order creation replies as request 1012; the activity is marked unpaid until
                    // a payment event says otherwise.
                    mActivityRequestManager.createSignUpOrder(activityDTO.getActivityId(), this);
                    activityDTO.setUserPayFlag(ActivityRosterPayFlag.UNPAY.getCode());
                }
                // Posted in every branch that gets a non-null activity back, so listeners see the
                // sign-up state even before payment.
                EventBus.getDefault().post(new UpdateActivityDTOEvent(activityDTO));
                return true;
            case 1001: // get topic
                mPostDTO = ((GetTopicRestResponse) response).getResponse();
                if (null == mPostDTO) {
                    return false;
                }
                // The embedded JSON is tried as a list response first and as a bare activity
                // second, the same two shapes loadData accepts.
                ActivityListResponse activityListResponse = GsonHelper.fromJson(mPostDTO.getEmbeddedJson(), ActivityListResponse.class);
                if (null == activityListResponse || null == activityListResponse.getActivity()) {
                    activityDTO = GsonHelper.fromJson(mPostDTO.getEmbeddedJson(), ActivityDTO.class);
                } else {
                    activityDTO = activityListResponse.getActivity();
                }
                showViewInfo();
                // Redrawn because the server copy can change charge and confirm flags, and with
                // them which buttons show.
                updateBtnStatus();
                return true;
            case 1012: // create sign up order
                PreOrderDTO preOrderDTO = ((CreateSignupOrderV2RestResponse) response).getResponse();
                // The pay button is reset before the null check so it is usable again even when no
                // order comes back.
                mPayTv.updateState(1);
                if (null == preOrderDTO) {
                    return true;
                }
                // The token is kept so onPaymentNotifyEvent can match the result of the payment
                // screen started next.
                mOrderNo = preOrderDTO.getOrderCommitToken();
                ZlNewPayActivity.actionActivity(this, GsonHelper.toJson(preOrderDTO));
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case 1004: // enroll
                // On error, the same charge and confirm test as on success picks which button to
                // reset, so the user can try again.
                if (!ActivityUtils.isCharge(activityDTO) || ActivityUtils.needConfirm(activityDTO)) {
                    if (ActivityUtils.isCharge(activityDTO)) {
                        mNextTv.updateState(1);
                    } else {
                        mSignUpTv.updateState(1);
                    }
                    break;
                } else {
                    mPayTv.updateState(1);
                }
                break;
            case 1012: // create sign up order
                // If the order could not be created, the sign-up made just before is withdrawn, so
                // the user is not left enrolled and unpaid.
                if (null != activityDTO && activityDTO.getActivityId() != null) {
                    CancelSignUpService.startService(this, activityDTO.getActivityId());
                }
                mPayTv.updateState(1);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close, including from dialogs and the snackbar callback, hides the keyboard first.
        hideSoftKeyBoard();
        super.finish();
    }

    final void hideSoftKeyBoard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null == inputMethodManager) {
            return;
        }
        // Uses the decor view's window token, so the keyboard hides whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

}
