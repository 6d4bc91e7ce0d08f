/*
 * Shows one rental reservation bill that arrives as JSON, and lets the user cancel it, pay for it
 * or confirm it. onCreate parses the extra into mRentalBillDTO, binds the views, fills them
 * through initData and attaches one click listener to the three action buttons. The cancel,
 * add-item (pay or confirm) and refresh requests all report back to this activity as its
 * RestCallback, and their request ids tell them apart. A successful cancel or confirmation
 * triggers a refresh, whose response replaces mRentalBillDTO and reruns initData. For a priced
 * bill the add-item response opens the payment screen, and a later PaymentNotifyEvent carrying the
 * same order token refreshes the bill or shows a cancel or failure dialog.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.CancelRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalBillItemV2Response;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.GetRentalBillCommand;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseFragmentActivity implements RestCallback{

    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Intent extra key under which actionActivity stores the bill JSON and parseArguments reads it
     * back.
     */
    private static final String KEY_EXTRA_DATA = "json";
    /**
     * Minute-resolution pattern used for the reservation time at the top of the page.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.5 prints as "12.5", 3.456 as
     * "3.46" and 8.0 as "8"; used for both the rental count and the total price.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Each outgoing request gets one of these ids before it runs, and onRestComplete switches on
     * the id to decide how to handle the response.
     */
    private static final int REQUEST_ADD_RENTAL_ITEM_ID = 2;
    private static final int REQUEST_CANCEL_USE_ID = 3;
    private static final int REQUEST_GET_DETAIL_ID = 10;

    /**
     * Cancel button height read from the layout in initView; reused when the PAYINGFINAL case
     * gives the cancel button new weighted params, so the height stays the same.
     */
    private int mButtonHeight = 0;

    private RentalBillDTO mRentalBillDTO;
    /**
     * Order commit token of the payment started from this screen. It is set only after a
     * successful add-item response for a priced bill, and onPaymentNotifyEvent compares incoming
     * events against it. While it is null, every payment event is dropped.
     */
    private String mOrderNo;

    //订单状态
    private LinearLayout mLayoutStatus;
    private ImageView mIvOrderStatus;
    private TextView mTvOrderStatus;

    private LinearLayout mLayoutControl;
    private TextView mTvCancel;
    private TextView mTvGotoPay;
    private TextView mTvConfirmOrder;


    private TextView mTvOrderNo;
    private TextView mTvReserveTime;
    private TextView mTvResourceName;
    private TextView mTvResourceSpec;
    private TextView mTvResourceAddress;
    private TextView mTvReserveNum;
    private TextView mTvOrderPrice;
    private TextView mTvInfo;
    private TextView mTvUseInfo;
    private LinearLayout mReserveCountContainer;
    private LinearLayout mGoodsContainer;
    private LinearLayout mLayoutGoodsList;
    /**
     * Holds the cancel button's default params (a fixed quarter of the screen width, no weight);
     * the default status case puts them back after PAYINGFINAL may have replaced them.
     */
    private LinearLayout.LayoutParams mParams;
    private LinearLayout mBillAttachContainer;
    //附件
    private LinearLayout mShowContentContainer;
    private TextView mTvShowContent;
    private LinearLayout mLicenseNumberContainer;
    private TextView mTvLicenseNumber;
    private LinearLayout mAttachmentContainer;
    private LinearLayout mAttachmentResourceContainer;
    private LinearLayout mNoteContainer;
    private TextView mTvNote;


    /**
     * Static starter; the caller must pass a RentalBillDTO serialized to JSON, because
     * parseArguments deserializes the extra with GsonHelper into that type.
     */
    public static void actionActivity(Context mContext, String rentalBillDTOJson){
        Intent i = new Intent(mContext, OrderDetailActivity.class);
        i.putExtra(KEY_EXTRA_DATA, rentalBillDTOJson);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The order matters: mRentalBillDTO must be parsed before initData reads it, and initView
        // must bind the views before initData and initListener use them.
        parseArguments();
        initView();
        initData();
        initListener();
    }

    private void parseArguments(){
        String json = getIntent().getStringExtra(KEY_EXTRA_DATA);
        // Every later method dereferences mRentalBillDTO directly, so the extra must hold a bill
        // JSON for the screen to work.
        mRentalBillDTO = GsonHelper.fromJson(json, RentalBillDTO.class);
    }
    private void initView(){
        mLayoutStatus = (LinearLayout)findViewById(R.id.layout_status);
        mIvOrderStatus = (ImageView)findViewById(R.id.iv_order_status);
        mTvOrderNo = (TextView)findViewById(R.id.tv_order_no);
        mTvReserveTime = (TextView)findViewById(R.id.tv_reserve_time);
        mTvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
        mTvResourceName = (TextView)findViewById(R.id.tv_resource_name);
        mTvResourceSpec = (TextView) findViewById(R.id.tv_resource_spec);
        mTvResourceAddress = (TextView) findViewById(R.id.tv_resource_address);
        mTvReserveNum = (TextView)findViewById(R.id.tv_reserve_count);
        mReserveCountContainer = (LinearLayout)findViewById(R.id.reserve_count_container);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        mGoodsContainer = (LinearLayout) findViewById(R.id.goods_container);
        mBillAttachContainer = (LinearLayout) findViewById(R.id.bill_attach_container);
        mShowContentContainer = (LinearLayout) findViewById(R.id.show_content_container);
        mLicenseNumberContainer = (LinearLayout) findViewById(R.id.license_number_container);
        mTvLicenseNumber = (TextView) findViewById(R.id.tv_license_number);
        mTvShowContent = (TextView) findViewById(R.id.tv_show_content);
        mAttachmentContainer = (LinearLayout) findViewById(R.id.attachment_container);
        mAttachmentResourceContainer = (LinearLayout) findViewById(R.id.attachment_resource_container);
        mNoteContainer = (LinearLayout) findViewById(R.id.note_container);
        mTvNote = (TextView) findViewById(R.id.tv_note);
        mTvOrderPrice = (TextView)findViewById(R.id.tv_order_price);
        mLayoutControl = (LinearLayout)findViewById(R.id.layout_control);
        mTvCancel = (TextView)findViewById(R.id.tv_cancel);
        mTvGotoPay = (TextView)findViewById(R.id.tv_goto_pay);
        mTvConfirmOrder = (TextView)findViewById(R.id.tv_confirm_order);
        mLayoutGoodsList = (LinearLayout)findViewById(R.id.layout_goods_list);

        // Changes the cancel button's own params object: width becomes a quarter of the screen
        // (e.g. 270 px on a 1080 px wide screen) and weight 0 fixes it there. mParams keeps this
        // object so it can be restored later.
        mParams = (LinearLayout.LayoutParams)mTvCancel.getLayoutParams();
        mParams.width = DensityUtils.getScreenWidth(this) / 4;
        mParams.weight = 0.0f;

        // Captured here, before any PAYINGFINAL branch swaps the cancel button's params for new
        // ones.
        mButtonHeight = mParams.height;
    }
    /**
     * Renders the whole bill into the views; it runs once from onCreate and again each time a
     * refresh response replaces mRentalBillDTO.
     */
    private void initData(){
        //订单号和预约时间
        mTvOrderNo.setText(mRentalBillDTO.getOrderNo());
        if(mRentalBillDTO.getReserveTime() != null)
            mTvReserveTime.setText(DATE_FORMAT.format(mRentalBillDTO.getReserveTime()));

        //订单状态
        mLayoutStatus.setVisibility(View.VISIBLE);
        // Hides the control bar and both action buttons first, so each status case only has to
        // show what applies to it; this also resets them when initData runs again after a refresh.
        mLayoutControl.setVisibility(View.GONE);
        mTvConfirmOrder.setVisibility(View.GONE);
        mTvGotoPay.setVisibility(View.GONE);
        if(mRentalBillDTO.getStatus() != null) {
            Byte status = mRentalBillDTO.getStatus();
            // Terminal statuses (canceled, completed, overtime, refunding, refunded) only set an
            // icon and a label, with the controls left hidden. PAYINGFINAL shows the controls, and
            // any other status hides the status header but shows the bar with the fixed-width
            // cancel button.
            switch (SiteBillStatus.fromCode(status)){
                case FAIL:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_canceled);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_canceled)));
                    break;
                case COMPLETE:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_complete);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_completed)));
                    break;
                case OVERTIME:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_end);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_overtime)));
                    break;
                case REFUNDING:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_refunding);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_refunding)));
                    break;
                case REFUNDED:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_refunded);
                    mTvOrderStatus.setText(getString(R.string.order_status, getString(R.string.order_refunded)));
                    break;
                case PAYINGFINAL:
                    mIvOrderStatus.setBackgroundResource(R.drawable.ic_order_to_be_confirm);
                    mLayoutControl.setVisibility(View.VISIBLE);
                    // Width 0 with weight 1 lets the cancel button share the bar with whichever of
                    // pay or confirm is visible, instead of keeping its fixed quarter width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, mButtonHeight, 1.0f);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mTvCancel.setLayoutParams(params);
                    // A nonzero total price means the bill is awaiting payment; a null or zero
                    // price means a free bill awaiting confirmation. For example, 0.00 takes the
                    // confirm branch.
                    if(mRentalBillDTO.getTotalPrice() != null && mRentalBillDTO.getTotalPrice().doubleValue() != 0){
                        //待支付
                        mTvGotoPay.setVisibility(View.VISIBLE);
                        if(mRentalBillDTO.getUnpayCancelTime() == null){
                            // With no deadline the label is the plain literal, and the break
                            // leaves the whole switch early.
                            mTvOrderStatus.setText("待支付");
                            break;
                        }
                        // The unpaid-cancel time is used as epoch milliseconds and shown as an
                        // hour and minute deadline.
                        mTvOrderStatus.setText(getString(R.string.order_to_be_paid_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(mRentalBillDTO.getUnpayCancelTime()))));
                    }else {
                        //待确认
                        mTvConfirmOrder.setVisibility(View.VISIBLE);
                        mTvOrderStatus.setText(getString(R.string.order_to_be_confirm_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(mRentalBillDTO.getUnpayCancelTime()))));
                    }
                    break;
                default:
                    // Unknown or other statuses hide the status header, show the control bar and
                    // restore the fixed quarter-width cancel params saved in initView.
                    mLayoutStatus.setVisibility(View.GONE);
                    mLayoutControl.setVisibility(View.VISIBLE);
                    mTvCancel.setLayoutParams(mParams);
                    break;
            }
        }

        //资源信息
        mTvResourceName.setText(mRentalBillDTO.getSiteName());
        // The spec row and the use-detail row are each hidden when their text is null or empty by
        // Utils.isNullString.
        findViewById(R.id.layout_resource_spec).setVisibility(Utils.isNullString(mRentalBillDTO.getSpec()) ? View.GONE : View.VISIBLE);
        mTvResourceSpec.setText(mRentalBillDTO.getSpec());
        mTvResourceAddress.setText(mRentalBillDTO.getAddress());

        findViewById(R.id.layout_resource_use_info).setVisibility(Utils.isNullString(mRentalBillDTO.getUseDetail()) ? View.GONE : View.VISIBLE);
        mTvUseInfo.setText(mRentalBillDTO.getUseDetail());

        // When a rental count is present, the label switches to use-time wording and the count row
        // is shown (e.g. 2.5 shows "2.5"); otherwise the info wording is used and the count row is
        // hidden.
        if(mRentalBillDTO.getRentalCount() != null){
            mTvInfo.setText(R.string.order_detail_use_time);
            mReserveCountContainer.setVisibility(View.VISIBLE);
            mTvReserveNum.setText(DECIMAL_FORMAT.format(mRentalBillDTO.getRentalCount()));
        }else{
            mTvInfo.setText(R.string.order_detail_use_info);
            mReserveCountContainer.setVisibility(View.GONE);
        }

        //商品清单
        List<SiteItemDTO> siteItems = mRentalBillDTO.getSiteItems();
        // The list is cleared first, so a refresh redraws the goods rows instead of appending
        // duplicates.
        mLayoutGoodsList.removeAllViews();
        if (CollectionUtils.isNotEmpty(siteItems)) {
            mGoodsContainer.setVisibility(View.VISIBLE);
            for(SiteItemDTO siteItemDTO : siteItems){
                View v = View.inflate(this, R.layout.list_item_order_siteitem, null);
                TextView tvSiteName = (TextView)v.findViewById(R.id.tv_site_name);
                TextView tvNum = (TextView)v.findViewById(R.id.tv_num);
                tvSiteName.setText(siteItemDTO.getItemName());
                // Each row shows the item name and "×" plus its count, e.g. a count of 3 shows
                // "×3".
                tvNum.setText("×" + siteItemDTO.getCounts().toString());
                mLayoutGoodsList.addView(v);
            }
        }else {
            mGoodsContainer.setVisibility(View.GONE);
        }

        //订单附件
        List<BillAttachmentDTO> billAttachments = mRentalBillDTO.getBillAttachments();
        // Attachments are sorted by type. Text remark and show-content entries write straight into
        // their single views, so a later entry of the same type overwrites an earlier one. License
        // numbers and image attachments are collected and rendered after the loop.
        if(CollectionUtils.isNotEmpty(billAttachments)){
            List<BillAttachmentDTO> licenseNumberList = new ArrayList<>();
            List<BillAttachmentDTO> attachmentList = new ArrayList<>();
            for(BillAttachmentDTO itemDto : billAttachments){
                Byte attachmentType = itemDto.getAttachmentType();
                // An entry without a type code is skipped entirely.
                if(attachmentType == null)
                    continue;
                AttachmentType type = AttachmentType.fromCode(attachmentType);
                switch (type){
                    case TEXT_REMARK:
                        if(TextUtils.isEmpty(itemDto.getContent()))
                            break;
                        // The parent attachment section is shown only once an entry with content
                        // turns up, so entries that are all empty leave its visibility as it was.
                        mBillAttachContainer.setVisibility(View.VISIBLE);
                        mNoteContainer.setVisibility(View.VISIBLE);
                        mTvNote.setText(itemDto.getContent());
                        break;
                    case LICENSE_NUMBER:
                        licenseNumberList.add(itemDto);
                        break;
                    case ATTACHMENT:
                        if(TextUtils.isEmpty(itemDto.getContent()))
                            break;
                        mBillAttachContainer.setVisibility(View.VISIBLE);
                        mAttachmentContainer.setVisibility(View.VISIBLE);
                        attachmentList.add(itemDto);
                        break;
                    case SHOW_CONTENT:
                        if(TextUtils.isEmpty(itemDto.getContent()))
                            break;
                        mBillAttachContainer.setVisibility(View.VISIBLE);
                        mShowContentContainer.setVisibility(View.VISIBLE);
                        mTvShowContent.setText(itemDto.getContent());
                        break;
                    default:
                        break;
                }
            }

            // Joins the nonempty license numbers with commas and adds no comma after the last
            // index, e.g. ["A","B"] becomes "A,B" and ["A"] stays "A".
            String licenseNumber ="";
            if(CollectionUtils.isNotEmpty(licenseNumberList)) {
                for (int i = 0; i < licenseNumberList.size(); i++) {
                    BillAttachmentDTO licenseDto = licenseNumberList.get(i);
                    if (TextUtils.isEmpty(licenseDto.getContent()))
                        continue;
                    licenseNumber += licenseDto.getContent();
                    // A one-element list never gets a separator.
                    if(licenseNumberList.size() <= 1)
                        continue;
                    if(i >= licenseNumberList.size()-1)
                        continue;
                    licenseNumber += ",";
                }
            }
            // The license row is shown only when the joined text is nonempty.
            if(!TextUtils.isEmpty(licenseNumber)){
                mBillAttachContainer.setVisibility(View.VISIBLE);
                mLicenseNumberContainer.setVisibility(View.VISIBLE);
                mTvLicenseNumber.setText(licenseNumber);
            }

            if(CollectionUtils.isNotEmpty(attachmentList)){
                int len = attachmentList.size();
                // Inflates one image view per attachment; every view except the last gets a 2 dp
                // bottom margin so the images are spaced apart.
                for (int i = 0; i < len; i++) {
                    BillAttachmentDTO itemDTO = attachmentList.get(i);
                    View v = View.inflate(this, R.layout.layout_attachment, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    if(i != attachmentList.size()-1)
                        params.bottomMargin = DensityUtils.dip2px(this, 2);
                    NetworkImageView ivAttach = (NetworkImageView) v.findViewById(R.id.iv_attach);
                    ivAttach.setLayoutParams(params);
                    // Loads the attachment's resource URL into the NetworkImageView through
                    // RequestManager.
                    RequestManager.applyPortrait(ivAttach, itemDTO.getResourceUrl());
                    mAttachmentResourceContainer.addView(v);
                }
            }
        }else{
            // With no attachments at all, the whole attachment section is hidden.
            mBillAttachContainer.setVisibility(View.GONE);
        }

        //订单总金额
        if(mRentalBillDTO.getTotalPrice() != null)
            mTvOrderPrice.setText(getString(R.string.reserve_price, DECIMAL_FORMAT.format(mRentalBillDTO.getTotalPrice())));
    }
    /**
     * All three buttons share mMildClickListener, which dispatches on the view id.
     */
    private void initListener(){
        mTvCancel.setOnClickListener(mMildClickListener);
        mTvGotoPay.setOnClickListener(mMildClickListener);
        mTvConfirmOrder.setOnClickListener(mMildClickListener);
    }

    /**
     * Turns a millisecond span into whole days plus the remaining whole hours, dropping minutes.
     * For example, 93,600,000 ms gives "1" + day unit + "2" + hour unit, while 1,800,000 ms (30
     * minutes) gives an empty string, which the caller treats as having no time to show.
     */
    private String getCancelTimeLongDescription(long cancelTime){
        StringBuilder sb = new StringBuilder();
        // 86400000 ms per day, 3600000 ms per hour
        if(cancelTime >= 86400000L)
            sb.append(cancelTime / 86400000L).append(getString(R.string.unit_day));
        // Remainder after full days, in whole hours: 90,000,000 % 86,400,000 = 3,600,000, which is
        // 1 hour.
        long hours = (cancelTime % 86400000L) / 3600000L;
        if(hours > 0)
            sb.append(hours).append(getString(R.string.unit_hour));
        return sb.toString();
    }
    /**
     * Chooses the cancel prompt. A bill still awaiting payment or confirmation asks directly.
     * Otherwise cancelling is refused inside the window before the start time. Beyond that, the
     * message depends on the price and the refund flag.
     */
    final void confirmToCancelRentalBill(){
        if(mRentalBillDTO.getStatus() != null && mRentalBillDTO.getStatus().byteValue() == SiteBillStatus.PAYINGFINAL.getCode()){
            String message = getString(R.string.resource_reservation_cancel_hint_be_sure);
            showCancelDialog(message);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // The cancel deadline is startTime minus cancelTime, both in ms. For example, with
        // cancelTime 7,200,000, from two hours before the start only the info dialog appears and
        // nothing is sent. If either value is null, this check is skipped.
        if(mRentalBillDTO.getStartTime() != null && mRentalBillDTO.getCancelTime() != null
                && calendar.getTimeInMillis() >= (mRentalBillDTO.getStartTime().longValue() - mRentalBillDTO.getCancelTime().longValue())) {
            String message;
            String cancelTimeLongDescription = getCancelTimeLongDescription(mRentalBillDTO.getCancelTime());
            // The description is empty when cancelTime is under one hour, so the message without a
            // time is used.
            if (Utils.isNullString(cancelTimeLongDescription)) {
                message = getString(R.string.resource_reservation_cancel_hint_must_ahead);
            } else {
                message = getString(R.string.resource_reservation_cancel_hint_must_ahead_with_time, cancelTimeLongDescription);
            }
            // An info-only dialog: its confirm button does nothing and no cancel request is sent.
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            return;
        }
        String message;
        // A null or zero price gives a plain "are you sure" message. A nonzero price with the
        // refund flag equal to NEED shows the refund ratio as a percent (a ratio of 80 shows
        // "80%"); any other flag, including null, gives the no-refund message.
        if(mRentalBillDTO.getTotalPrice() == null){
            message = getString(R.string.resource_reservation_cancel_hint_be_sure);
        }else if(mRentalBillDTO.getTotalPrice().doubleValue() != 0){
            if(mRentalBillDTO.getRefundFlag() == null){
                message = getString(R.string.resource_reservation_cancel_hint_without_refund);
            }else{
                if(mRentalBillDTO.getRefundFlag().byteValue() == NormalFlag.NEED.getCode()){
                    message = getString(R.string.resource_reservation_cancel_hint_with_refund, mRentalBillDTO.getRefundRatio().toString()+"%");
                }else {
                    message = getString(R.string.resource_reservation_cancel_hint_without_refund);
                }
            }
        }else {
            message = getString(R.string.resource_reservation_cancel_hint_be_sure);
        }
        showCancelDialog(message);
    }
    /**
     * Only the positive button sends the cancel request; the negative button just closes the
     * dialog.
     */
    private void showCancelDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setNegativeButton(R.string.button_not_to_cancel_yet, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.button_be_sure_to_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelRentalBill(OrderDetailActivity.this);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends a cancel for this bill's id; the response comes back to onRestComplete under
     * REQUEST_CANCEL_USE_ID.
     */
    private void cancelRentalBill(Context context){
        CancelRentalBillCommand cmd = new CancelRentalBillCommand();
        cmd.setRentalBillId(mRentalBillDTO.getRentalBillId());
        CancelRentalBillRequest request = new CancelRentalBillRequest(context, cmd);
        request.setId(REQUEST_CANCEL_USE_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Used by both the pay and the confirm button. It resubmits the bill's site items and the
     * attachments RentalUtils derives from the same bill, and onRestComplete then uses the total
     * price to decide between opening payment and showing booking success.
     */
    final void addRentalItemBill(){
        AddRentalBillItemCommand cmd = new AddRentalBillItemCommand();
        cmd.setRentalBillId(mRentalBillDTO.getRentalBillId());
        cmd.setRentalItems(mRentalBillDTO.getSiteItems());
        cmd.setRentalAttachments(RentalUtils.getRentalAttachments(mRentalBillDTO));
        cmd.setClientAppName("Android_OA");
        AddRentalItemBillRequest request = new AddRentalItemBillRequest(this, cmd);
        request.setId(REQUEST_ADD_RENTAL_ITEM_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    /**
     * Fetches the bill again by its id; the response replaces mRentalBillDTO and reruns initData.
     */
    private void refreshOrderDetail(){
        GetRentalBillCommand cmd = new GetRentalBillCommand();
        cmd.setBillId(mRentalBillDTO.getRentalBillId());
        GetRentalBillRequest request = new GetRentalBillRequest(this, cmd);
        request.setId(REQUEST_GET_DETAIL_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Delivered on the main thread, so the refresh and the dialogs can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Ignores events until a payment has been started here, and ignores events for any other
        // order token.
        if(Utils.isNullString(mOrderNo))
            return;
        if(!mOrderNo.equals(event.getOrderNo()))
            return;
        // status: 0 success, -2 cancelled, -1 failed
        if(event.getStatus() == 0){
            // On success, this screen reloads the bill and the order list is told to refresh.
            refreshOrderDetail();
            RentalUtils.notifyToRefreshOrderList();
        }else if(event.getStatus() == -2){
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
            builder.setMessage("您已取消支付").setPositiveButton("我知道了", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }else if(event.getStatus() == -1){
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
            builder.setMessage("支付失败，请重试").setPositiveButton("我知道了", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * One listener for the three buttons, dispatching by view id; pay and confirm share the same
     * add-item request.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.tv_cancel:
                    confirmToCancelRentalBill();
                    break;
                case R.id.tv_goto_pay:
                case R.id.tv_confirm_order:
                    addRentalItemBill();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id each request was given before it ran.
        switch (request.getId()){
            case REQUEST_ADD_RENTAL_ITEM_ID:
                // A free bill (null or zero price) falls through the empty branches to the success
                // dialog. A priced bill breaks out either after opening payment or when the
                // response lacks a pre-order.
                if(mRentalBillDTO.getTotalPrice() == null){
                    //0元单
                }else if(mRentalBillDTO.getTotalPrice().doubleValue() == 0){
                    //0元单
                }else{
                    AddRentalBillItemV2Response response1 = ((AddRentalItemBillV2RestResponse)response).getResponse();
                    if(response1 == null)
                        break;
                    PreOrderDTO preOrderDTO = response1.getPreOrderDTO();
                    if(preOrderDTO == null)
                        break;
                    // The token is stored before the payment screen launches, so
                    // onPaymentNotifyEvent can match the result that comes back.
                    mOrderNo = preOrderDTO.getOrderCommitToken();
                    ZlNewPayActivity.actionActivity(OrderDetailActivity.this, GsonHelper.toJson(preOrderDTO));
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_title_hint).setMessage(R.string.booking_success).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list refresh and the bill reload happen only after the user
                        // acknowledges the dialog.
                        RentalUtils.notifyToRefreshOrderList();
                        refreshOrderDetail();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case REQUEST_CANCEL_USE_ID:
                RentalUtils.notifyToRefreshOrderList();
                refreshOrderDetail();
                break;
            case REQUEST_GET_DETAIL_ID:
                // The response replaces the bill wholesale, and initData redraws every section
                // from it.
                mRentalBillDTO = ((AdminGetRentalBillRestResponse)response).getResponse();
                initData();
                break;
            default:
                break;
        }
        // Returns true for every id, including unrecognized ones.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Returns false for every error and does nothing request-specific here, so a failed
        // cancel, add-item or refresh leaves the displayed bill as it was.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown while any request is running and hidden for every other state, so both
        // completion and failure clear it.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            default:
                hideProgress();
                break;
        }
    }
}
