/*
 * Shows a parking card's details and lets the user pick a recharge rate and an optional invoice
 * type, then creates a recharge order and hands it to the payment screen. loadData reads the card
 * JSON and flags that actionActivity put in the intent, fills the views, and sends the rate and
 * invoice-type requests through mHandler. Responses return through onRequestComplete, keyed by
 * request id. The confirm button builds the order from the selected rate and mInvoiceType, and the
 * stored order id lets onPaymentNotifyEvent act on payment results, which are ignored until an
 * order exists.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.adapter.ParkingRechargeAdapter;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.rest.parking.ParkingSupportOnlinePaidStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRechargeActivity extends BaseFragmentActivity {

    /**
     * Key under which actionActivity stores the card JSON and loadData reads it back.
     */
    private static final String DATA_EXTRA_NAME = "data";

    /**
     * Formats the card end time as year, month and day with Chinese unit characters; it is static
     * and used only from loadData.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);


    private UiSceneView mUiSceneView;
    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvValidityPeriod;

    private GridView mGridCardRecharge;

    private LinearLayout mSpecialContainer;
    private TextView mTvSpecialPrice;

    private LinearLayout mInvoiceContainer;
    private TextView mTvInvoiceType;

    private TextView mTvTips;
    private SubmitTextView mBtnConfirm;
    private AlertDialog mAlertDialog;
    private BottomDialog mInvoiceDialog;

    /**
     * Card parsed from the intent JSON in loadData; every request reads the lot id, plate and card
     * number from it, so it must be set before any handler call.
     */
    private ParkingCardDTO parkingCardDTO;
    /**
     * Selected rate: null until a non-empty rate list arrives, then the first item, then whatever
     * the user taps; while null the confirm button just finishes the screen.
     */
    private ParkingRechargeRateDTO parkingRechargeRateDTO;
    /**
     * Invoice type id sent with the order; null unless the invoice list loads non-empty or the
     * user picks from the dialog, and 0 when the "no invoice" entry is chosen.
     */
    private Long mInvoiceType;
    /**
     * Replaced by the invoice-type response; the invoice dialog is built from it on first tap
     * only.
     */
    List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<>();
    /**
     * Set from the order response and used as the gate for payment events.
     */
    private Long mOrderId;

    private Byte invoiceFlag;
    private String monthlyDiscount;
    private Byte monthlyDiscountFlag;

    private String json;

    /**
     * data must be a ParkingCardDTO in JSON; the Byte flags travel as Serializable extras and may
     * be null, which loadData treats as the feature being off.
     */
    public static void actionActivity(Context context, String data, String monthlyDiscount, Byte monthlyDiscountFlag, Byte invoiceFlag){
        final Intent intent = new Intent(context, CardRechargeActivity.class);
        intent.putExtra(DATA_EXTRA_NAME, data);
        intent.putExtra("monthlyDiscount", monthlyDiscount);
        intent.putExtra("monthlyDiscountFlag", monthlyDiscountFlag);
        intent.putExtra("invoiceFlag", invoiceFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        // Views must be found and listeners attached before loadData writes into them and fires
        // requests.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        // The scene view is added on top of the root so it can cover the content with loading,
        // failed or success states.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());

        mTvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mTvValidityPeriod = (TextView) findViewById(R.id.tv_validity_period);

        mGridCardRecharge = (GridView) findViewById(R.id.grid_card_recharge);

        mSpecialContainer = (LinearLayout) findViewById(R.id.special_price_container);
        mTvSpecialPrice = (TextView) findViewById(R.id.tv_special_price);

        mInvoiceContainer = (LinearLayout) findViewById(R.id.invoice_container);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);

        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);

        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    private void initListener(){
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData(){
        Intent intent = getIntent();
        json = intent.getStringExtra(DATA_EXTRA_NAME);
        parkingCardDTO = GsonHelper.fromJson(json, ParkingCardDTO.class);


        monthlyDiscount = intent.getStringExtra("monthlyDiscount");
        // Read with getSerializableExtra because actionActivity stored the flags as Byte objects.
        monthlyDiscountFlag = (Byte) intent.getSerializableExtra("monthlyDiscountFlag");

        invoiceFlag = (Byte) intent.getSerializableExtra("invoiceFlag");

        if(monthlyDiscountFlag != null){

            // The tip appears only when the flag equals SUPPORT and the discount text is
            // non-empty; for "8.5" the message carries 8.5 as the discount.
            if(ParkingConfigFlag.SUPPORT.getCode() == monthlyDiscountFlag){
                if(Utils.isNullString(monthlyDiscount)){

                }else {
                    mTvTips.setText("注：线上充值月卡可享"+monthlyDiscount+"折优惠");
                }
            }
        }

        // The invoice row shows only when the flag equals SUPPORT, and only then are invoice types
        // requested (id 1013); an empty result hides the row again.
        if (invoiceFlag == null){
            mInvoiceContainer.setVisibility(View.GONE);
        }else {
            if(invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()){
                mInvoiceContainer.setVisibility(View.VISIBLE);
                mHandler.listParkingInvoiceTypes(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingCardDTO.getParkingLotId());
            }else {
                mInvoiceContainer.setVisibility(View.GONE);
            }
        }

        // A blank name hides the whole row. A one-character name shows just "*"; longer names go
        // to ParkUtil.replace at index length-2, so a three-character name passes index 1.
        if(Utils.isNullString(parkingCardDTO.getPlateOwnerName().trim())){
            findViewById(R.id.owner_name_container).setVisibility(View.GONE);
        }else{
            String plateOwnerName = parkingCardDTO.getPlateOwnerName().trim();
            int length = plateOwnerName.trim().length();
            if (length == 1){
                mTvOwnerName.setText("*");
            }else if(length > 1){
                mTvOwnerName.setText(ParkUtil.replace(plateOwnerName, plateOwnerName.length()-2, '*'));
            }
        }

        if(!TextUtils.isEmpty(parkingCardDTO.getPlateNumber()))
            mTvPlateNumber.setText(parkingCardDTO.getPlateNumber());

        if(!TextUtils.isEmpty(parkingCardDTO.getCardType()))
            mTvCardType.setText(parkingCardDTO.getCardType());

        if(parkingCardDTO.getEndTime() != null)
            mTvValidityPeriod.setText(SDF.format(parkingCardDTO.getEndTime()));

        // The special-price row is visible only when the free amount text is non-empty.
        if(!TextUtils.isEmpty(parkingCardDTO.getFreeAmount())){
            mSpecialContainer.setVisibility(View.VISIBLE);
            mTvSpecialPrice.setText(parkingCardDTO.getFreeAmount());
        }else {
            mSpecialContainer.setVisibility(View.GONE);
        }

        // The rate request (id 1003) is always sent; its result decides whether the confirm button
        // creates an order or finishes the screen.
        mHandler.listParkingRechargeRates(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingCardDTO.getParkingLotId(), parkingCardDTO.getCardNumber(), parkingCardDTO.getPlateNumber());
    }


    /**
     * Runs on the main thread. Status 0 opens the result page with this order id and closes the
     * screen; -2 and -1 show a dialog and keep the screen so confirm can be pressed again; other
     * statuses do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId == null)
            return;
        if (event.getStatus() == 0) {
            CardRechargeResultActivity.actionActivity(this, 1, parkingCardDTO.getParkingLotId(), mOrderId);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this)
                    .setMessage("您已取消支付")
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this)
                    .setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();
        }
    }

    /**
     * Connects REST requests to this screen: call runs them through the activity, onComplete
     * forwards to onRequestComplete, and the state and error callbacks update the UI for ids 1003
     * and 1004.
     */
    ParkHandler mHandler = new ParkHandler(this){
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state){
                case RUNNING:
                    switch (request.getId()){
                        case 1004:
                            // The order request puts the confirm button in state 2 while it runs;
                            // DONE or QUIT returns it to state 1.
                            mBtnConfirm.updateState(2);
                            break;
                    }
                    break;
                case DONE:
                case QUIT:
                    switch (request.getId()){
                        case 1003:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        case 1004:
                            mBtnConfirm.updateState(1);
                            break;
                    }
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int error, String errorDescription) {
            boolean handle = true;
            switch (request.getId()){
                case 1003:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case 1004:
                    mBtnConfirm.updateState(1);
                    break;
                default:
                    handle = false;
                    break;
            }
            return handle;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            CardRechargeActivity.this.onRequestComplete(request, response);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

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
            CardRechargeActivity.this.executeRequest(request);
        }
    };

    /**
     * Each case casts the response to the type that matches its request id.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1003: // recharge rates
                ListParkingRechargeRatesRestResponse restResponse = (ListParkingRechargeRatesRestResponse) response;
                // An empty or null list leaves parkingRechargeRateDTO null, so the button,
                // relabelled as return, finishes the screen.
                if(CollectionUtils.isNotEmpty(restResponse.getResponse())){

                    List<ParkingRechargeRateDTO> list = restResponse.getResponse();
                    ParkingRechargeAdapter parkingRechargeAdapter = new ParkingRechargeAdapter(list, monthlyDiscountFlag);
                    mGridCardRecharge.setAdapter(parkingRechargeAdapter);
                    // The first rate is checked here and also selected below, so confirm works
                    // without a tap.
                    mGridCardRecharge.setItemChecked(0, true);
                    mGridCardRecharge.setOnItemClickListener(new OnMildItemClickListener() {
                        @Override
                        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tap replaces the selection with the rate at that position.
                            parkingRechargeRateDTO = (ParkingRechargeRateDTO) parent.getItemAtPosition(position);
                        }
                    });

                    parkingRechargeRateDTO = list.get(0);
                    mBtnConfirm.setText("确定");
                }else{
                    mBtnConfirm.setText("返回");
                }
                // The success scene is shown even when the list is empty, so the return button
                // stays reachable.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case 1004: // recharge order
                PreOrderDTO preOrderDTO = ((CreateParkingRechargeOrderV2RestResponse)response).getResponse();
                // A null order leaves mOrderId unchanged and opens no payment screen.
                if(preOrderDTO == null)
                    return;
                // 记录orderId，供支付结果回调使用
                mOrderId = preOrderDTO.getOrderId();

                // The order goes to the payment screen as JSON; its outcome returns as a
                // PaymentNotifyEvent.
                ZlNewPayActivity.actionActivity(this, GsonHelper.toJson(preOrderDTO));
                break;
            case 1013: // invoice types
                ListParkingInvoiceTypesRestResponse response1 = (ListParkingInvoiceTypesRestResponse) response;
                mParkingInvoiceTypeDTOs = response1.getResponse();
                // The first type becomes the default; an empty list hides the row and leaves
                // mInvoiceType as it was.
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)){
                    ParkingInvoiceTypeDTO dto = mParkingInvoiceTypeDTOs.get(0);
                    mInvoiceType = dto.getId();
                    mTvInvoiceType.setText(dto.getName());
                }else {
                    mInvoiceContainer.setVisibility(View.GONE);
                }
                break;
        }
    }



    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_confirm:
                    // A null rate means no rates loaded, so the button acts as back.
                    if(parkingRechargeRateDTO != null){
                        // A null online-paid status goes straight to order creation; only
                        // NOTSUPPORT blocks it, with a dialog built once, reused, and whose button
                        // closes the screen.
                        if(parkingCardDTO.getIsSupportOnlinePaid() == null){

                        }else{
                            if(parkingCardDTO.getIsSupportOnlinePaid() == ParkingSupportOnlinePaidStatus.NOTSUPPORT.getCode()){
                                if(mAlertDialog != null)
                                    mAlertDialog.show();
                                else{
                                    mAlertDialog = new AlertDialog.Builder(CardRechargeActivity.this).setTitle(R.string.dialog_title_hint).setMessage("抱歉，该车牌号不支持线上支付。").setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if(isFinishing())
                                                return;
                                            finish();
                                        }
                                    }).create();
                                    mAlertDialog.show();
                                }
                                return;
                            }
                        }
                        // monthCount is unboxed with intValue; mInvoiceType may be null or 0 here,
                        // depending on the invoice row.
                        mHandler.createParkingRechargeOrder(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                                parkingCardDTO.getParkingLotId(), parkingCardDTO.getPlateNumber(), parkingCardDTO.getPlateOwnerName(),
                                parkingCardDTO.getPlateOwnerPhone(), EntityHelper.getEntityContextId(), parkingCardDTO.getCardNumber(),
                                parkingRechargeRateDTO.getRateToken(), parkingRechargeRateDTO.getRateName(), parkingRechargeRateDTO.getMonthCount().intValue(),
                                parkingRechargeRateDTO.getPrice(), mInvoiceType);
                    }else{
                        finish();
                    }


                    break;
                case R.id.invoice_container:
                    // With no invoice types loaded the tap does nothing.
                    if (!CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs))
                        return;
                    // The dialog is built once from the list at the first tap; later responses do
                    // not rebuild it. Items use each type id as an int, plus a final entry with id
                    // 0 for no invoice.
                    if (mInvoiceDialog != null){}
                    else {
                        List<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                        for (ParkingInvoiceTypeDTO dto : mParkingInvoiceTypeDTOs){
                            bottomDialogItems.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                        }
                        bottomDialogItems.add(new BottomDialogItem(0, "不需要发票"));
                        mInvoiceDialog = new BottomDialog(CardRechargeActivity.this, bottomDialogItems, new InvoiceTypeChooseListener());
                    }
                    mInvoiceDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the chosen item's id as mInvoiceType and shows its title; picking the no-invoice
     * entry stores 0.
     */
    class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener{

        @Override
        public void onClick(BottomDialogItem item) {
            // An item with id 0x10000 returns without changing the selection or dismissing the
            // dialog.
            if (item.id == 0x10000){
                return;
            }
            mInvoiceType = (long) item.getId();
            mTvInvoiceType.setText(item.getTitle());
            mInvoiceDialog.dismiss();
        }
    }
}
