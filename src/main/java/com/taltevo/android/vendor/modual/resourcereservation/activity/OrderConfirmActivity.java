/*
 * Shows a reservation bill passed in as JSON so the user can confirm it, lets them choose extra
 * site items that change the shown total, and then submits the bill. onCreate reads the extras,
 * binds the views and sends request 1, whose response builds the editor subform from the
 * attachment configs and fills the item list. Tapping pay runs confirmOrder, which first uploads
 * any editor files (keyed in attachMap) and then sends request 2 with the selected items and the
 * collected attachments. The pay mode picks what happens after request 2: a success dialog, the
 * payment screen (then PaymentNotifyEvent matched by mOrderNo), or the approval flow. Back sends
 * request 4 to delete the bill and leaves only when that request finishes. The isPosting flag and
 * the tvPay state are shared across these paths to block a second submit.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.editor.resourcereservation.ResourceReservationEditorOrderConfirm;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.RoundedNetworkImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.android.vendor.modual.resourcereservation.SiteItemComparable;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SiteItemAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.DeleteRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteItemsAndAttachmentsRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalBillItemV2Response;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network results for ordinary requests and for uploads both arrive here and are told apart by
 * request id: 1 loads items, 2 adds the bill, 4 deletes it, and uploads use random ids. OnRequest
 * lets the editor start activities behind permission checks, and OnChangeListener gets price
 * changes from the item adapter.
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements OnRequest, OnChangeListener, RestCallback, UploadRestCallback {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * Formats up to two decimals and drops trailing zeros, e.g. 12.0 -> "12", 12.5 -> "12.5",
     * 3.456 -> "3.46".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Extra keys shared by actionActivity and parseArguments; the bill and the rule ids travel as
     * JSON strings.
     */
    private static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";
    private static final String KEY_RENTAL_BILL_JSON = "key_rental_bill_json";
    private static final String KEY_RENTAL_SITE_RULE_IDS = "key_rental_site_rule_ids";
    private static final String KEY_RENTAL_SITE_ID = "key_rental_site_id";
    private static final String KEY_PAY_MODE = "key_pay_mode";
    private static final String KEY_RENTAL_TYPE = "key_rental_type";

    /**
     * Set by onRequest and used once by onActivityResult for any request code other than 10, then
     * cleared.
     */
    private OnRequestListener onRequestListener;

    private TextView tvSiteName;

    private TextView tvInfo;
    private TextView tvSpec;
    private TextView tvUseInfo;
    private TextView tvRentalCount;
    private TextView tvSitePrice;
    private LinearLayout mLayoutSpecification;
    private LinearLayout mLayoutRentalCount;
    private LinearLayout mLayoutSitePrice;

    /**
     * Decoded from the bill extra; when it is null, initData returns at once and no data is shown.
     */
    private RentalBillDTO rentalBillDTO;
    /**
     * Starts empty and is replaced only when the rule-id extra holds non-empty JSON.
     */
    private List<Long> rentalSiteRuleIds = new ArrayList<>();
    /**
     * Passed on to ReservationRecordActivity and used as the owner id for the approval task list.
     */
    private Long mResourceTypeId;
    private Long rentalSiteId;
    /**
     * Picks the pay button label in initData and the branch taken when request 2 succeeds.
     */
    private Byte mPayMode;
    /**
     * Sent unchanged in the add-bill command.
     */
    private Byte mRentalType;

    // rentalSiteItems
    private NoScrollListView rentalItemsListView;
    /**
     * Backed by siteItemDTOs; it reports price changes to onChange and supplies the selected items
     * for the bill.
     */
    private SiteItemAdapter mSiteItemAdapter;
    /**
     * Final and refilled in place, so the adapter always keeps the same list instance.
     */
    private final List<SiteItemDTO> siteItemDTOs = new ArrayList<>();
    /**
     * Running total on the pay bar: seeded from the bill price and then shifted by each onChange
     * delta. A value of exactly zero sends online-pay bookings down the free-success path.
     */
    private double total = 0d;
    /**
     * Attachment configs from request 1; null until that response arrives, and then
     * addRentalAttachments sends nothing.
     */
    private List<AttachmentConfigDTO> configDTOs;
    // main
    private LinearLayout mSubLayout;
    /**
     * Created only when request 1 succeeds, which is why every use checks for null.
     */
    private ResourceReservationEditorOrderConfirm mEditor;

    // pay
    private TextView mTvHint;
    private TextView tvTotalPrice;
    /**
     * updateState(2) is set while a submit is in flight; updateState(1) is set again after a bill
     * response, a bill error or an upload failure.
     */
    private SubmitTextView tvPay;

    /**
     * A null resource type id becomes 0, and a null bill or rule list becomes an empty string. A
     * null site id or pay mode reads back as the defaults in parseArguments. The context must be
     * an Activity because of the cast, and the result comes back under request code 1.
     */
    public static void actionActivity(Context context, Long resourceTypeId, RentalBillDTO rentalBillDTO, ArrayList<Long> rentalSiteRuleIds, Long rentalSiteId, Byte payMode, Byte rentaltype) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(KEY_RESOURCE_TYPE_ID, resourceTypeId == null ? 0 : resourceTypeId);
        intent.putExtra(KEY_RENTAL_BILL_JSON, rentalBillDTO == null ? "" : GsonHelper.toJson(rentalBillDTO));
        intent.putExtra(KEY_RENTAL_SITE_RULE_IDS, rentalSiteRuleIds == null ? "" : GsonHelper.toJson(rentalSiteRuleIds));
        intent.putExtra(KEY_RENTAL_SITE_ID, rentalSiteId);
        intent.putExtra(KEY_PAY_MODE, payMode);
        intent.putExtra(KEY_RENTAL_TYPE,rentaltype);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Guards confirmOrder against double submission. It is set when a submit starts and cleared on
     * a bill error, an upload failure, onPause and onResume, so returning to the screen re-enables
     * the button.
     */
    private volatile boolean isPosting = false;
    /**
     * Number of uploads in the current batch still pending; the bill is sent when it reaches zero.
     */
    private volatile int attachmentCount = 0;
    /**
     * Maps each upload request id to its source attachment. This recovers the content type and
     * lets callbacks whose id is not in the current batch be ignored.
     */
    private final HashMap<Integer, com.taltevo.rest.forum.AttachmentDTO> attachMap = new HashMap<>();
    /**
     * Uploaded attachments with their server URIs, read for ATTACHMENT configs.
     */
    private final List<com.taltevo.rest.forum.AttachmentDTO> attachments = new ArrayList<>();
    /**
     * Rebuilt on every submit by addRentalAttachments.
     */
    private final List<com.taltevo.rest.rentalv2.AttachmentDTO> rentalAttachments = new ArrayList<>();
    /**
     * Commit token of the pre-order now being paid; payment events for any other order are
     * ignored.
     */
    private String mOrderNo;//用于判断反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseArguments must run before initData, which reads the parsed fields. initView must
        // run before initListener, which attaches to tvPay.
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the subform.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_confirm);
        parseArguments();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPosting = false;
    }

    /**
     * Reverses actionActivity, falling back to 0, online pay and hourly rental when an extra is
     * missing.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        String rentalBillJson = intent.getStringExtra(KEY_RENTAL_BILL_JSON);
        mResourceTypeId = intent.getLongExtra(KEY_RESOURCE_TYPE_ID, 0);
        rentalBillDTO = GsonHelper.fromJson(rentalBillJson, RentalBillDTO.class);
        mPayMode = intent.getByteExtra(KEY_PAY_MODE, PayMode.ONLINE_PAY.getCode());
        mRentalType = intent.getByteExtra(KEY_RENTAL_TYPE,RentalType.HOUR.getCode());

        String rentalSiteRuleIdsJson = intent.getStringExtra(KEY_RENTAL_SITE_RULE_IDS);
        if (!Utils.isNullString(rentalSiteRuleIdsJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<Long>, so Gson produces Long elements
            // rather than its default number type.
            Type type = new TypeToken<List<Long>>() {
            }.getType();
            rentalSiteRuleIds = gson.fromJson(rentalSiteRuleIdsJson, type);
        }
        // The site id is read last, and a missing value gives 0.
        rentalSiteId = intent.getLongExtra(KEY_RENTAL_SITE_ID, 0);
    }

    private void initView() {

        mLayoutSpecification = (LinearLayout) findViewById(R.id.layout_specification);
        mLayoutRentalCount = (LinearLayout) findViewById(R.id.layout_rental_count);
        mLayoutSitePrice = (LinearLayout) findViewById(R.id.layout_site_price);

        tvSiteName = (TextView) findViewById(R.id.tv_site_name);
        tvSpec = (TextView) findViewById(R.id.tv_specification);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        tvRentalCount = (TextView) findViewById(R.id.tv_rental_count);
        tvSitePrice = (TextView) findViewById(R.id.tv_site_price);

        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvPay = (SubmitTextView) findViewById(R.id.tv_pay);

        rentalItemsListView = (NoScrollListView) findViewById(R.id.rental_items);

        mSubLayout = (LinearLayout) findViewById(R.id.subLayout);
        mTvHint = (TextView)findViewById(R.id.tv_hint);
    }

    private void initListener() {
        // Only the pay button uses the shared click listener.
        tvPay.setOnClickListener(mMildClickListener);
    }

    /**
     * Chooses an editor from the bill and the attachment configs and inflates its form into
     * mSubLayout. It runs each time request 1 succeeds, and each run replaces mEditor.
     */
    private void inflateSubLayout(List<AttachmentConfigDTO> attachmentConfigDTOS) {
        mEditor = ResourceReservationEditorOrderConfirm.getEditor(this, rentalBillDTO, attachmentConfigDTOS);
        mEditor.inflateSubLayout(this, getLayoutInflater(), mSubLayout);
    }

    private void initData() {
        if (rentalBillDTO == null) {
            return;
        }

        this.tvSiteName.setText(Utils.isNullString(rentalBillDTO.getSiteName()) ? "" : rentalBillDTO.getSiteName());

        if (!Utils.isNullString(rentalBillDTO.getSpec())) {
            mLayoutSpecification.setVisibility(View.VISIBLE);
            tvSpec.setText(rentalBillDTO.getSpec());
        }

        if (!Utils.isNullString(rentalBillDTO.getUseDetail())) {
            // Removes a trailing newline so the text does not end in a blank line, e.g. "A\nB\n"
            // becomes "A\nB".
            String useDetail = rentalBillDTO.getUseDetail().replaceAll("\\n$", "");
            this.tvUseInfo.setText(useDetail);
        }

        // When a rental count exists, the label switches to use time and the count is formatted,
        // e.g. 2.50 shows as "2.5".
        if (rentalBillDTO.getRentalCount() != null) {
            tvInfo.setText(R.string.resource_reservation_use_time);
            mLayoutRentalCount.setVisibility(View.VISIBLE);
            tvRentalCount.setText(mDecimalFormat.format(rentalBillDTO.getRentalCount()));
        } else {
            tvInfo.setText(R.string.resource_reservation_use_info);
        }

        // The site price row appears for any non-null price of zero or more, so a free bill shows
        // a price of 0.
        if (rentalBillDTO.getTotalPrice() != null && !(rentalBillDTO.getTotalPrice().compareTo(BigDecimal.ZERO) < 0)) {
            mLayoutSitePrice.setVisibility(View.VISIBLE);
            tvSitePrice.setText(getString(R.string.price, mDecimalFormat.format(rentalBillDTO.getTotalPrice())));

        }

        if(!TextUtils.isEmpty(rentalBillDTO.getConfirmationPrompt())){
            mTvHint.setText(rentalBillDTO.getConfirmationPrompt());
            mTvHint.setVisibility(View.VISIBLE);
        }else{
            mTvHint.setVisibility(View.GONE);
        }

        // Online pay gets one label, and offline pay and approval-then-online-pay share another.
        switch (PayMode.fromCode(mPayMode)) {
            case ONLINE_PAY:
                tvPay.setText("立即预约");
                break;
            case OFFLINE_PAY:
            case APPROVE_ONLINE_PAY:
                tvPay.setText("立即申请");
                break;
        }

        // 初始化选中项，默认项
        mSiteItemAdapter = new SiteItemAdapter(this, siteItemDTOs);
        mSiteItemAdapter.setListener(this);
        rentalItemsListView.setAdapter(mSiteItemAdapter);
        // Tapping an item opens its detail dialog; choosing items is done through the adapter, not
        // here.
        rentalItemsListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SiteItemDTO dto = (SiteItemDTO) parent.getItemAtPosition(position);
                showSiteItemDialog(dto);
            }
        });

        // A null bill price counts as 0, which hides the total label.
        total = rentalBillDTO.getTotalPrice() == null ? 0 : rentalBillDTO.getTotalPrice().doubleValue();
        refreshPayLayoutUI();
        // The request is sent last because its response needs the adapter to exist.
        findRentalSiteItemsAndAttachments();
    }

    /**
     * Builds a bottom-anchored dialog with the item's image, stock, price, name and description;
     * the close icon dismisses it.
     */
    final void showSiteItemDialog(SiteItemDTO dto) {

        final Dialog dialog = new Dialog(this, R.style.DataSheet_Transparent);
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_site_item, null);
        final LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
        // A very large minimum width makes the frame as wide as the dialog window allows.
        layout.setMinimumWidth(10000);
        RoundedNetworkImageView img = (RoundedNetworkImageView) layout.findViewById(R.id.img);
        RequestManager.applyPortrait(img, dto.getImgUrl());
        TextView soldCount = (TextView) layout.findViewById(R.id.sold_count);
        // A null stock count is shown as 0.
        soldCount.setText("库存" + (dto.getCounts() == null ? 0 : dto.getCounts()));
        TextView price = (TextView) layout.findViewById(R.id.price);

        // A null or zero price shows the free text; any other price is formatted, e.g. 8.5 gives
        // the price string with "8.5".
        if (dto.getItemPrice() == null) {
            price.setText(R.string.resource_reservation_free);
        } else if (dto.getItemPrice().doubleValue() != 0) {
            price.setText(getString(R.string.price, mDecimalFormat.format(dto.getItemPrice())));
        } else {
            price.setText(R.string.resource_reservation_free);
        }
        ImageView delete = (ImageView) layout.findViewById(R.id.ic_delete);
        TextView name = (TextView) layout.findViewById(R.id.name);
        if (!Utils.isNullString(dto.getItemName())) {
            name.setText(dto.getItemName().trim());
        }
        final TextView desc = (TextView) layout.findViewById(R.id.desc);
        if (!Utils.isNullString(dto.getDescription())) {
            desc.setText(dto.getDescription().trim());
        } else {
            desc.setText("暂无");
        }


        // Height bounds: half the screen, and half plus 25dp. E.g. a 1920px screen at density 3
        // gives maxHeight 960, deltaHeight 75, minHeight 1035 and paddingBottom 48.
        final int screenHeight = DensityUtils.getScreenHeight(this);
        final int maxHeight = screenHeight / 2;
        final int deltaHeight = DensityUtils.dip2px(this, 25);
        final int paddingBottom = DensityUtils.dip2px(this, 16);
        final int minHeight = maxHeight + deltaHeight;

        // limit the dialog height when the description reaches the bottom of the screen
        desc.post(new Runnable() {
            @Override
            public void run() {
                int[] i = new int[2];
                desc.getLocationOnScreen(i);
                int limit = screenHeight - i[1] - paddingBottom;
                if (desc.getHeight() < limit) {

                } else {
                    container.getLayoutParams().height = maxHeight;
                    layout.setMinimumHeight(minHeight);
                    desc.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });

        delete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // The dialog is anchored to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // A touch outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Request 1 sends the site id and rule ids. The result drives the editor and the item list in
     * onRestComplete.
     */
    private void findRentalSiteItemsAndAttachments() {
        FindRentalSiteItemsAndAttachmentsCommand cmd = new FindRentalSiteItemsAndAttachmentsCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRentalSiteRuleIds(rentalSiteRuleIds);
        FindRentalSiteItemsAndAttachmentsRequest request = new FindRentalSiteItemsAndAttachmentsRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(1);
        executeRequest(request.call());
    }

    private void addSiteItemViews() {
        // The adapter is notified first, then the list is hidden when there are no items and shown
        // otherwise.
        mSiteItemAdapter.notifyDataSetChanged();
        if (siteItemDTOs == null || siteItemDTOs.size() == 0) {
            rentalItemsListView.setVisibility(View.GONE);
        } else {
            rentalItemsListView.setVisibility(View.VISIBLE);
            rentalItemsListView.clearFocus();
        }
    }

    private void refreshPayLayoutUI() {
        // The label is hidden unless the total is positive but its text is always refreshed. E.g.
        // a total of 35.5 fills the coloured template with "35.5".
        tvTotalPrice.setVisibility(total>0?View.VISIBLE:View.GONE);
        tvTotalPrice.setText(Html.fromHtml(getString(R.string.total_price_colorful, mDecimalFormat.format(total))));
    }

    @Override
    protected void onPause() {
        // Clears the submit guard and interrupts the editor before the activity pauses.
        isPosting = false;
        if (mEditor != null) {
            mEditor.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mEditor != null) {
            mEditor.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs when pay is tapped. It ignores taps during a submit and stops if the editor rejects its
     * input. It then either starts uploads, whose last success sends the bill, or sends the bill
     * at once.
     */
    final synchronized void confirmOrder() {
        if (isPosting) {
            return;
        }

        if (mEditor != null) {
            if (!mEditor.checkValid()) {
                return;
            }
        }

        //优先提交附件
        isPosting = true;
        if (!attachTransaction()) {
            //无附件，直接提交业务
            // The button stays in state 2 until a bill response sets it back to 1.
            tvPay.updateState(2);
            addRentalItemBill();
        }
    }

    /**
     * Returns true only when the editor has files and their uploads were started. Each file gets a
     * random key from a UUID hash, used both as the request id and as the attachMap key. The
     * progress shown here is hidden by onRestStateChanged, by a null upload response or by a
     * failure.
     */
    private boolean attachTransaction() {
        boolean hasAttach = false;
        ArrayList<com.taltevo.rest.forum.AttachmentDTO> datas = mEditor != null ? mEditor.getAttachments() : null;
        if (!CollectionUtils.isEmpty(datas)) {
            //附件先提交
            hasAttach = true;
            showProgress(getString(R.string.uploading));
            tvPay.updateState(2);

            attachments.clear();
            // The count is set to the batch size before any upload is issued, so each completion
            // counts down from the full number. E.g. three files go 3, 2, 1, 0, and the bill is
            // sent on the third success.
            attachmentCount = datas.size();

            attachMap.clear();
            for (com.taltevo.rest.forum.AttachmentDTO dto : datas) {
                int key = UUID.randomUUID().hashCode();
                attachMap.put(key, dto);
                UploadRequest request = new UploadRequest(this, dto.getContentUri(), this);
                request.setNeedCompress(true);
                request.setId(key);
                request.call();
            }
        }
        return hasAttach;
    }

    /**
     * Request 2 carries the bill id, the items selected in the adapter, the attachments rebuilt
     * just before, the rental type and a fixed client name.
     */
    private void addRentalItemBill() {
        addRentalAttachments();
        AddRentalBillItemCommand cmd = new AddRentalBillItemCommand();
        cmd.setRentalBillId(rentalBillDTO.getRentalBillId());
        if (mSiteItemAdapter != null) {
            cmd.setRentalItems(mSiteItemAdapter.getUserSelectedSiteItems());
        }
        cmd.setRentalAttachments(rentalAttachments);
        cmd.setRentalType(mRentalType);
        cmd.setClientAppName("Android_OA");

        AddRentalItemBillRequest request = new AddRentalItemBillRequest(this, cmd);
        request.setId(2);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Rebuilds rentalAttachments from the server configs, so only configured types are sent, and
     * codes that fromCode does not know are skipped. Most types give one entry each; license
     * numbers and uploaded files give one entry per value. E.g. configs for a remark "x" and two
     * license numbers give three entries.
     */
    private void addRentalAttachments() {
        rentalAttachments.clear();
        if (CollectionUtils.isNotEmpty(configDTOs)) {
            for (AttachmentConfigDTO dto : configDTOs) {
                AttachmentType attachmentType = AttachmentType.fromCode(dto.getAttachmentType());
                if (attachmentType == null) {
                    continue;
                }
                switch (attachmentType) {
                    case TEXT_REMARK:
                        if (mEditor == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(mEditor.getRemark())) {
                            continue;
                        }
                        AttachmentDTO attachmentDTO1 = new AttachmentDTO();
                        attachmentDTO1.setAttachmentType(AttachmentType.TEXT_REMARK.getCode());
                        attachmentDTO1.setContent(mEditor.getRemark());
                        rentalAttachments.add(attachmentDTO1);
                        break;
                    case LICENSE_NUMBER:
                        if (mEditor == null) {
                            continue;
                        }
                        if (!CollectionUtils.isNotEmpty(mEditor.getLicenseNumber())) {
                            continue;
                        }
                        ArrayList<String> licenseNumber = mEditor.getLicenseNumber();
                        for (String number : licenseNumber) {
                            AttachmentDTO attachmentDTO = new AttachmentDTO();
                            attachmentDTO.setAttachmentType(AttachmentType.LICENSE_NUMBER.getCode());
                            attachmentDTO.setContent(number);
                            rentalAttachments.add(attachmentDTO);
                        }
                        break;
                    case SHOW_CONTENT:
                        if (mEditor == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(mEditor.getShowContent())) {
                            continue;
                        }
                        AttachmentDTO attachmentDTO2 = new AttachmentDTO();
                        attachmentDTO2.setAttachmentType(AttachmentType.SHOW_CONTENT.getCode());
                        attachmentDTO2.setContent(mEditor.getShowContent());
                        rentalAttachments.add(attachmentDTO2);
                        break;
                    // Uses the server URIs collected by onUploadComplete, not the local URIs from
                    // the editor.
                    case ATTACHMENT:
                        if (!CollectionUtils.isNotEmpty(attachments)) {
                            continue;
                        }
                        for (com.taltevo.rest.forum.AttachmentDTO attDto : attachments) {
                            AttachmentDTO attachmentDTO3 = new AttachmentDTO();
                            attachmentDTO3.setAttachmentType(AttachmentType.ATTACHMENT.getCode());
                            attachmentDTO3.setContent(attDto.getContentUri());
                            rentalAttachments.add(attachmentDTO3);
                        }
                        break;
                    // The whole goods list goes into a single entry.
                    case GOOD_ITEM:
                        if (mEditor == null) {
                            continue;
                        }
                        if (!CollectionUtils.isNotEmpty(mEditor.getGoods())) {
                            continue;
                        }
                        AttachmentDTO attachmentDTO4 = new AttachmentDTO();
                        attachmentDTO4.setAttachmentType(AttachmentType.GOOD_ITEM.getCode());
                        attachmentDTO4.setGoodItems(mEditor.getGoods());
                        rentalAttachments.add(attachmentDTO4);
                        break;
                    // Needs mRecommendUserId, which is set only by a result with request code 10.
                    case RECOMMEND_USER:
                        if (mEditor == null) {
                            continue;
                        }
                        if (mRecommendUserId == null) {
                            continue;
                        }
                        AttachmentDTO attachmentDTO5 = new AttachmentDTO();
                        attachmentDTO5.setAttachmentType(AttachmentType.RECOMMEND_USER.getCode());
                        List<Long> recommendUsers = new ArrayList<>();
                        recommendUsers.add(mRecommendUserId);
                        attachmentDTO5.setRecommendUsers(recommendUsers);
                        rentalAttachments.add(attachmentDTO5);

                        break;
                }
            }
        }

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay:
                    confirmOrder();
                    break;
            }
        }
    };

    /**
     * The home arrow goes through onBackPressed, so it also deletes the bill.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }


    @Override
    public void onBackPressed() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        deleteRentalBill();
    }

    /**
     * Request 4. Its callbacks call super.onBackPressed, because calling this class's
     * onBackPressed would send the delete again.
     */
    private void deleteRentalBill() {
        DeleteRentalBillCommand cmd = new DeleteRentalBillCommand();
        cmd.setRentalBillId(rentalBillDTO.getRentalBillId());
        DeleteRentalBillRequest request = new DeleteRentalBillRequest(this, cmd);
        request.setId(4);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1:
                FindRentalSiteItemsAndAttachmentsRestResponse restResponse = (FindRentalSiteItemsAndAttachmentsRestResponse) response;
                FindRentalSiteItemsAndAttachmentsResponse findRentalSiteItemsAndAttachmentsResponse = restResponse.getResponse();
                if (findRentalSiteItemsAndAttachmentsResponse != null) {
                    // The configs are stored before the editor is inflated from them. The list is
                    // cleared before it is refilled, so a repeated response does not duplicate
                    // items. A null response changes nothing and leaves mEditor null.
                    configDTOs = findRentalSiteItemsAndAttachmentsResponse.getAttachments();
                    inflateSubLayout(configDTOs);
                    siteItemDTOs.clear();
                    List<SiteItemDTO> siteItemDTOList = findRentalSiteItemsAndAttachmentsResponse.getSiteItems();
                    List<SiteItemDTO> sortSiteItemDTOList = sortByOrder(siteItemDTOList);
                    siteItemDTOs.addAll(sortSiteItemDTOList);
                    addSiteItemViews();
                }
                break;
            case 2:

                switch (PayMode.fromCode(mPayMode)) {
                    case ONLINE_PAY:
                        // Only a total of exactly zero counts as a free booking. Both dialog
                        // buttons open the reservation records and finish, while cancelling the
                        // dialog only finishes.
                        if (total == 0) {
                            // 免费提交成功
                            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                                    .setMessage(R.string.booking_success)
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ReservationRecordActivity.actionActivity(OrderConfirmActivity.this, mResourceTypeId);
                                            finish();
                                        }
                                    }).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ReservationRecordActivity.actionActivity(OrderConfirmActivity.this, mResourceTypeId);
                                    finish();
                                }
                            }).create();
                            // A touch outside cannot close the success dialog, so the user must
                            // press a button or use back.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            //需要支付费用处理
                            AddRentalBillItemV2Response rentalBillDTO = ((AddRentalItemBillV2RestResponse) response).getResponse();
                            if (rentalBillDTO != null) {
                                PreOrderDTO preOrderDto = rentalBillDTO.getPreOrderDTO();
                                if (preOrderDto != null) {
                                    mOrderNo = preOrderDto.getOrderCommitToken();
                                    ZlNewPayActivity.actionActivity(this,GsonHelper.toJson(preOrderDto));
                                }
                            }
                        }
                        // The button is reset and RESULT_OK is set on both the free and the paid
                        // path.
                        tvPay.updateState(1);
                        setResult(RESULT_OK);

                        break;
                    case OFFLINE_PAY:
                    case APPROVE_ONLINE_PAY:
                        ToastManager.show(OrderConfirmActivity.this, "提交成功！");
                        // Without a flow-case URL the screen stays open with the button reset;
                        // with one, it opens the task list and then the flow case, and then
                        // finishes.
                        AddRentalBillItemV2Response rentalBillDTO = ((AddRentalItemBillV2RestResponse) response).getResponse();
                        String flowCaseUrl = rentalBillDTO == null ? null : rentalBillDTO.getFlowCaseUrl();
                        if (Utils.isNullString(flowCaseUrl)) {
                            tvPay.updateState(1);
                            setResult(RESULT_OK);
                            return true;
                        }
                        // Arguments for the applicant's task list: searchType applier, caseStatus
                        // -1, needEvaluate true, the cached user's id when present, a fixed module
                        // id and the resource type id as owner.
                        Bundle bundle = new Bundle();
                        bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                        bundle.putByte("caseStatus", (byte) -1);
                        bundle.putBoolean("needEvaluate", true);
                        UserInfo userInfo = UserCacheSupport.get(this);
                        if (userInfo != null) {
                            bundle.putLong("userId", userInfo.getId());
                        }
                        bundle.putLong("moduleId", 40400L);
                        bundle.putLong("ownerId", mResourceTypeId);
                        MyTaskApplyActivity.actionActivity(OrderConfirmActivity.this, bundle, getString(R.string.my_task_application));
                        tvPay.updateState(1);
                        setResult(RESULT_OK);
                        Route route = new Route.Builder(this).path(flowCaseUrl).build();
                        Router.open(route);
                        finish();
                        break;
                }
                break;
            case 4:
                super.onBackPressed();
                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (Utils.isNullString(mOrderNo)) {
            return;
        }
        if (!mOrderNo.equals(event.getOrderNo())) {
            return;
        }

        if (event.getStatus() == 0) {
            //支付成功了
            ReservationRecordActivity.actionActivity(this, mResourceTypeId);
            finish();
        } else if (event.getStatus() == -2) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("您已取消支付")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();

        } else if (event.getStatus() == -1) {
            //支付失败
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        switch (request.getId()) {
            case 2:
                tvPay.updateState(1);
                isPosting = false;
                resetAll();
                break;
            case 4:
                super.onBackPressed();
                break;

        }
        return false;
    }

    private void resetAll() {
        attachMap.clear();
        attachments.clear();
        rentalAttachments.clear();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    /**
     * The order comes from SiteItemComparable; this method only converts the items to comparables
     * and back.
     */
    private List<SiteItemDTO> sortByOrder(List<SiteItemDTO> siteItemDTOList) {
        ArrayList<SiteItemComparable> siteItemComparables = SiteItemComparable.toSiteItemsComparable(siteItemDTOList);
        List<SiteItemDTO> siteItemDTOs = SiteItemComparable.toSiteItemDTOs(siteItemComparables);
        return siteItemDTOs;
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            return;
        }
        if (attachMap == null)
            return;
        if (!attachMap.containsKey(request.getId())) {
            return;
        }
        synchronized (this) {
            attachmentCount--;
        }
        com.taltevo.rest.forum.AttachmentDTO dto = new com.taltevo.rest.forum.AttachmentDTO();
        dto.setContentType(attachMap.get(request.getId()).getContentType());
        dto.setContentUri(response.getResponse().getUri());
        attachments.add(dto);
        if (attachmentCount == 0) {
            addRentalItemBill();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String restErrorMessage) {
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attachmentCount = 0;
        tvPay.updateState(1);
        isPosting = false;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }

    /**
     * Recommended user id chosen on another screen; it is used only for RECOMMEND_USER configs.
     */
    private Long mRecommendUserId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mRecommendUserId = (Long) data.getSerializableExtra("id");
                String name = data.getStringExtra("user_name");
                if (!TextUtils.isEmpty(name)) {
                    mEditor.setRecommendUser(name);
                }
            }
        } else {
            if (onRequestListener != null) {
                onRequestListener.onActivityResult(requestCode, resultCode, data);
                onRequestListener = null;
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCodeForStartActivity) {
        this.onRequestListener = listener;
        if (PermissionUtils.hasPermissionForStorage(this)) {
            startActivityForResult(intent, requestCodeForStartActivity);
        } else if (!PermissionUtils.hasPermissionForCamera(this)) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            PermissionUtils.requestPermissions(this, permissions, null, null, 1);

        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionUtils.requestPermissions(this, permissions, null, null, 1);
        }
    }

    @Override
    public void onChange(double price, Integer count, int position) {
        total = DoubleUtils.add(total, price);
        refreshPayLayoutUI();
    }
}
