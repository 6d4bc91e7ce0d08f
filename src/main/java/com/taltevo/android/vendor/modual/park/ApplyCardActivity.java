/*
 * Collects a monthly-card application for one parking lot and sends it once the required fields
 * are filled. onCreate parses the lot from the intent and ends the screen at once if that fails.
 * initView fills the owner fields from the cached user and hides the invoice and address rows.
 * loadData fires requests whose answers reach onRequestComplete through mHandler by request id;
 * they fill the tip, the card types, the invoice types and the addresses, and show the rows that
 * got data. Photos picked in ImageChooserActivity upload one request each, with mUploading
 * counting those in flight and mAttachments holding the finished ones. submit refuses to send
 * while any upload is running, and a request that completes ends the screen with RESULT_OK.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.vendor.modual.park.event.GetBrandEvent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请月卡: the application form for a monthly card in a parking lot (the lot's JSON in the extra "data"): plate,
 * owner, phone, card type, and where the lot asks for them the invoice type and the company address; lots that do not
 * simply queue the requests also take the car's brand and series (chosen in CarBrandActivity, reported by
 * GetBrandEvent), its colour and photos of the car's papers. Submitting sends /parking/requestParkingCard.
 */
public class ApplyCardActivity extends BaseFragmentActivity implements UploadRestCallback {

    private static final String DATA_EXTRA_NAME = "data";
    /**
     * Matches the picker's result in onActivityResult; other request codes are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1;
    /**
     * Cap on photos, counting both uploaded and still-uploading ones. With 1 uploaded and 1
     * uploading, the picker is offered 3 - 1 - 1 = 1 more.
     */
    private static final int MAX_ATTACHMENTS = 3;

    private TextView mTvTips;
    private EditText mEtPlateNumber;
    private EditText mEtOwnerName;
    private EditText mEtOwnerPhone;
    private TextView mTvCompany;
    private TextView mTvCardType;
    private View mInvoiceContainer;
    private TextView mTvInvoiceType;
    private View mAddressContainer;
    private TextView mTvAddress;
    private TextView mTvBrand;
    private EditText mEtCarColor;
    private TextView mTvAttachment;
    private SubmitTextView mBtnSubmit;

    private ParkingLotDTO mParkingLot;
    /**
     * Replaced by the card-type response. Positions in it are the ids of the dialog items, so a
     * chosen item maps back to its type by index.
     */
    private List<ParkingCardRequestTypeDTO> mCardTypes = new ArrayList<>();
    /**
     * Null until a type is picked or the first one is taken as the default; submit refuses to send
     * while it is null.
     */
    private ParkingCardRequestTypeDTO mCardType;
    private List<ParkingInvoiceTypeDTO> mInvoiceTypes = new ArrayList<>();
    /**
     * Id of the chosen invoice type. It stays null when the lot has no invoice support or the list
     * came back empty, and is sent as null then.
     */
    private Long mInvoiceType;
    private List<OrgAddressDTO> mAddresses = new ArrayList<>();
    /**
     * Id of the chosen company address. It stays null without an organization context or with no
     * addresses, and is sent as is.
     */
    private Long mAddressId;
    private String mCarBrand;
    /**
     * Stays null until a series arrives by GetBrandEvent; submit then sends 0 in its place.
     */
    private Long mCarSerieId;
    private String mCarSerieName;
    /**
     * Finished uploads only; submit sends a copy of it, or null when it is empty.
     */
    private final List<AttachmentDescriptor> mAttachments = new ArrayList<>();
    /**
     * Uploads started minus those that completed or failed. Each started upload raises it once and
     * its callback lowers it once.
     */
    private int mUploading;

    /**
     * parkingLotJson must be the JSON of a ParkingLotDTO, as ParkActivity builds it with
     * GsonHelper.toJson.
     */
    public static void actionActivity(Context context, String parkingLotJson) {
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra(DATA_EXTRA_NAME, parkingLotJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);
        setTitle("申请月卡");
        // If the extra does not parse, the screen finishes before initView, so no views are bound
        // and no requests are sent.
        mParkingLot = GsonHelper.fromJson(getIntent().getStringExtra(DATA_EXTRA_NAME), ParkingLotDTO.class);
        if (mParkingLot == null) {
            finish();
            return;
        }
        initView();
        loadData();
    }

    private void initView() {
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mEtPlateNumber = (EditText) findViewById(R.id.et_plate_number);
        mEtOwnerName = (EditText) findViewById(R.id.et_owner_name);
        mEtOwnerPhone = (EditText) findViewById(R.id.et_owner_phone);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mInvoiceContainer = findViewById(R.id.invoice_container);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mAddressContainer = findViewById(R.id.address_container);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvBrand = (TextView) findViewById(R.id.tv_brand);
        mEtCarColor = (EditText) findViewById(R.id.et_car_color);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSubmit = (SubmitTextView) findViewById(R.id.btn_submit);

        // A lot that only queues the requests asks for no details of the car.
        boolean queue = mParkingLot.getFlowMode() != null && mParkingLot.getFlowMode() == ParkingRequestFlowType.QUEQUE.getCode();
        // A null flow mode counts as not queueing, so the car details are shown.
        findViewById(R.id.car_info_container).setVisibility(queue ? View.GONE : View.VISIBLE);
        // Both rows stay hidden until their responses bring a non-empty list.
        mInvoiceContainer.setVisibility(View.GONE);
        mAddressContainer.setVisibility(View.GONE);

        // The owner fields are prefilled from the cached user, using only the first phone. Without
        // a cached user they stay empty for typing.
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo != null) {
            mEtOwnerName.setText(userInfo.getNickName());
            if (CollectionUtils.isNotEmpty(userInfo.getPhones())) {
                mEtOwnerPhone.setText(userInfo.getPhones().get(0));
            }
        }
        // The same display name is sent as the company in submit.
        mTvCompany.setText(EntityHelper.getEntityContextDisplay());

        // Every tappable row and the submit button share one MildClickListener, which dispatches
        // on the view id.
        findViewById(R.id.card_type_container).setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
        mAddressContainer.setOnClickListener(mMildClickListener);
        findViewById(R.id.brand_container).setOnClickListener(mMildClickListener);
        findViewById(R.id.attachment_container).setOnClickListener(mMildClickListener);
        mBtnSubmit.setOnClickListener(mMildClickListener);
    }

    /**
     * Sends up to four requests. Invoice types are asked for only when the lot's invoiceFlag
     * equals the SUPPORT code, and addresses only when the entity context id is non-zero. The
     * answers may come in any order; each case in onRequestComplete touches only its own fields.
     */
    private void loadData() {
        String ownerType = ParkingOwnerType.COMMUNITY.getCode();
        long communityId = EntityHelper.getCurrentCommunityId();
        mHandler.getParkingRequestCardConfig(ownerType, communityId, mParkingLot.getId(), 0);
        mHandler.listParkingCardRequestTypes(ownerType, communityId, mParkingLot.getId());
        if (mParkingLot.getInvoiceFlag() != null && mParkingLot.getInvoiceFlag() == ParkingConfigFlag.SUPPORT.getCode()) {
            mHandler.listParkingInvoiceTypes(ownerType, communityId, mParkingLot.getId());
        }
        if (EntityHelper.getEntityContextId() != 0) {
            mHandler.listOrganizationAddresses(1, EntityHelper.getEntityContextId());
        }
    }

    /**
     * The car's brand and series, as chosen in CarBrandActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        // Any of the three event values may be null. The label joins brand and series with a space
        // and leaves out missing parts: brand "A" with a null series shows just "A".
        mCarBrand = event.getBrand();
        mCarSerieId = event.getSerieId();
        mCarSerieName = event.getSerieName();
        mTvBrand.setText((mCarBrand == null ? "" : mCarBrand) + (mCarSerieName == null ? "" : " " + mCarSerieName));
    }

    /**
     * Checks the plate, owner, phone, card type and then uploads, in that order; the first failing
     * check shows a toast and stops. The plate is trimmed and upper-cased with Locale.ROOT, so
     * "ab12" becomes "AB12" whatever the device locale.
     */
    private void submit() {
        String plateNumber = mEtPlateNumber.getText().toString().trim().toUpperCase(Locale.ROOT);
        String ownerName = mEtOwnerName.getText().toString().trim();
        String ownerPhone = mEtOwnerPhone.getText().toString().trim();
        if (plateNumber.isEmpty()) {
            ToastManager.showToastShort(this, "请输入车牌号");
            return;
        }
        if (ownerName.isEmpty()) {
            ToastManager.showToastShort(this, "请输入车主姓名");
            return;
        }
        if (ownerPhone.isEmpty()) {
            ToastManager.showToastShort(this, "请输入手机号");
            return;
        }
        if (mCardType == null) {
            ToastManager.showToastShort(this, "请选择月卡类型");
            return;
        }
        // Checked last, so it only blocks a form that is otherwise complete; photos still
        // uploading would otherwise be left out of the request.
        if (mUploading > 0) {
            ToastManager.showToastShort(this, "照片上传中，请稍候");
            return;
        }
        String carColor = mEtCarColor.getText().toString().trim();
        // Optional values are sent in these forms: the organization id as null without a context,
        // the series id as 0 when none was chosen, the colour as null when blank, and the photos
        // as null when none were uploaded. The address and invoice ids may be null.
        mHandler.requestParkingCard(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), mParkingLot.getId(),
                EntityHelper.getEntityContextId() != 0 ? EntityHelper.getEntityContextId() : null, plateNumber,
                EntityHelper.getEntityContextDisplay(), ownerName, ownerPhone,
                mCarSerieId == null ? 0L : mCarSerieId, mCarSerieName, mCarBrand,
                carColor.isEmpty() ? null : carColor, mCardType.getCardTypeId(), mAddressId, mInvoiceType,
                mAttachments.isEmpty() ? null : new ArrayList<>(mAttachments));
    }

    /**
     * With an empty list, for example before the response arrived or when it was empty, no dialog
     * opens at all.
     */
    private void choose(List<BottomDialogItem> items, BottomDialog.OnBottomDialogClickListener listener) {
        if (items.isEmpty()) {
            return;
        }
        new BottomDialog(this, items, listener).show();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Items are rebuilt on every tap, with each item's id set to its position in the
            // current list.
            List<BottomDialogItem> items = new ArrayList<>();
            switch (v.getId()) {
                case R.id.card_type_container:
                    for (int i = 0; i < mCardTypes.size(); i++) {
                        items.add(new BottomDialogItem(i, mCardTypes.get(i).getCardTypeName()));
                    }
                    choose(items, item -> {
                        // The id is checked against the current size because a later response may
                        // have replaced the list while the dialog was open.
                        if (item.getId() < mCardTypes.size()) {
                            setCardType(mCardTypes.get(item.getId()));
                        }
                    });
                    break;
                case R.id.invoice_container:
                    for (int i = 0; i < mInvoiceTypes.size(); i++) {
                        items.add(new BottomDialogItem(i, mInvoiceTypes.get(i).getName()));
                    }
                    choose(items, item -> {
                        if (item.getId() < mInvoiceTypes.size()) {
                            mInvoiceType = mInvoiceTypes.get(item.getId()).getId();
                            mTvInvoiceType.setText(item.getTitle());
                        }
                    });
                    break;
                case R.id.address_container:
                    for (int i = 0; i < mAddresses.size(); i++) {
                        items.add(new BottomDialogItem(i, mAddresses.get(i).getAddress()));
                    }
                    choose(items, item -> {
                        if (item.getId() < mAddresses.size()) {
                            mAddressId = mAddresses.get(item.getId()).getAddressId();
                            mTvAddress.setText(item.getTitle());
                        }
                    });
                    break;
                case R.id.brand_container:
                    // The chosen brand comes back through GetBrandEvent, not through an activity
                    // result.
                    startActivity(new Intent(ApplyCardActivity.this, CarBrandActivity.class));
                    break;
                case R.id.attachment_container:
                    // Slots left after both finished and in-flight photos; at 0 or below, only the
                    // limit toast is shown.
                    int left = MAX_ATTACHMENTS - mAttachments.size() - mUploading;
                    if (left <= 0) {
                        ToastManager.showToastShort(ApplyCardActivity.this, "最多上传" + MAX_ATTACHMENTS + "张照片");
                        return;
                    }
                    Intent intent = new Intent(ApplyCardActivity.this, ImageChooserActivity.class);
                    // Tells the picker how many images it may return.
                    intent.putExtra("img_request_num", left);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE);
                    break;
                case R.id.btn_submit:
                    submit();
                    break;
            }
        }
    };

    /**
     * Keeps the chosen type for submit and shows its name on the row.
     */
    private void setCardType(ParkingCardRequestTypeDTO cardType) {
        mCardType = cardType;
        mTvCardType.setText(cardType.getCardTypeName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != REQUEST_CODE_CHOOSE_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
        if (images == null) {
            return;
        }
        // Each image becomes its own compressed upload. The counter is raised before call() so the
        // upload is counted before its callback can lower it.
        for (Image image : images) {
            UploadRequest request = new UploadRequest(this, image.urlPath, this);
            request.setNeedCompress(true);
            mUploading++;
            request.call();
        }
        // Shows the uploading state at once, before any callback arrives.
        showAttachments();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Lowered once per callback, matching the raise in onActivityResult.
        mUploading--;
        // A response without a body adds no attachment, but the upload still counts as done.
        if (response != null && response.getResponse() != null) {
            AttachmentDescriptor attachment = new AttachmentDescriptor();
            attachment.setContentType(PostContentType.IMAGE.getCode());
            attachment.setContentUri(response.getResponse().getUri());
            attachment.setContentUrl(response.getResponse().getUrl());
            mAttachments.add(attachment);
        }
        showAttachments();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        mUploading--;
        ToastManager.showToastShort(this, TextUtils.isEmpty(errorMessage) ? "照片上传失败" : errorMessage);
        showAttachments();
    }

    private void showAttachments() {
        // Shows the uploading text while any upload runs, otherwise the number uploaded, otherwise
        // clears the label.
        mTvAttachment.setText(mUploading > 0 ? "上传中..." : mAttachments.isEmpty() ? null : "已上传" + mAttachments.size() + "张");
    }

    /**
     * Requests run through executeRequest, and completed ones are passed on to onRequestComplete.
     */
    ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the submit request (id 2000, the same id handled in onRequestComplete) drives
            // the button state.
            if (request.getId() != 2000) {
                return;
            }
            // The submit button waits while the request runs.
            if (state == RestRequestBase.RestState.RUNNING) {
                mBtnSubmit.updateState(2);
            } else {
                mBtnSubmit.updateState(1);
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void progressShow() {
            showProgress();
        }

        @Override
        public void progressHide() {
            hideProgress();
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }
    };

    /**
     * Dispatches on request id, and each case casts the response to the type its request returns.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2001: // request config
                ParkingRequestCardConfigDTO config = ((GetParkingRequestCardConfigRestResponse) response).getResponse();
                // The tip appears only when a month count is present. A recharge type of exactly 1
                // picks the whole-month wording for the first month; any other value, or null,
                // picks the actual-days wording.
                if (config != null && config.getRequestMonthCount() != null) {
                    mTvTips.setText("注：开通月卡前，需预交" + config.getRequestMonthCount() + "个月的费用，"
                            + (config.getRequestRechargeType() != null && config.getRequestRechargeType() == 1
                            ? "首月费用按整月计算" : "首月费用按实际天数计算"));
                }
                break;
            case 1012: // card types
                List<ParkingCardRequestTypeDTO> types = ((ListParkingCardRequestTypesRestResponse) response).getResponse();
                // A null list becomes empty. The first type is made the default, so a lot with a
                // single type needs no pick.
                mCardTypes = types == null ? new ArrayList<ParkingCardRequestTypeDTO>() : types;
                if (!mCardTypes.isEmpty()) {
                    setCardType(mCardTypes.get(0));
                }
                break;
            case 1013: // invoice types; the first is the default
                List<ParkingInvoiceTypeDTO> invoiceTypes = ((ListParkingInvoiceTypesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(invoiceTypes)) {
                    mInvoiceTypes = invoiceTypes;
                    mInvoiceType = invoiceTypes.get(0).getId();
                    mTvInvoiceType.setText(invoiceTypes.get(0).getName());
                    mInvoiceContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 1011: // the company's addresses; the first is the default
                List<OrgAddressDTO> addresses = ((ListOrganizationAddressesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(addresses)) {
                    mAddresses = addresses;
                    mAddressId = addresses.get(0).getAddressId();
                    mTvAddress.setText(addresses.get(0).getAddress());
                    mAddressContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2000: // request sent
                ToastManager.showToastShort(this, "申请已提交");
                // ParkActivity re-shows its lot on restart, so the new request appears there.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
