/*
 * Shows the temporary parking fee for one plate in one parking lot and starts payment for it.
 * onCreate binds the views, reads the lot id, plate, discount text and discount flag from the
 * launch intent, then sends fee query 1005 while a loading panel is shown. onRestComplete fills in
 * the fee details and keeps the returned DTO in parkingTempFeeDTO. The confirm button later reads
 * that DTO and either shows a zero-fee dialog or sends order request 1006. The order response
 * records mOrderId and opens the payment screen, and a later PaymentNotifyEvent on the main thread
 * leads to the result screen or to a message.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.rest.techpark.park.CreateParkingTempOrderRequest;
import com.taltevo.android.rest.techpark.park.GetParkingTempFeeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.parking.CreateParkingTempOrderCommand;
import com.taltevo.rest.parking.CreateParkingTempOrderV2RestResponse;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingTempFeeDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempCardRechargeActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra keys shared by actionActivity and loadData, so both sides must use these same
     * constants; the key named PARKING_LOT_NAME_EXTRA_NAME carries the plate number.
     */
    private final static String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    private final static String PARKING_LOT_NAME_EXTRA_NAME = "parkingLotName";
    private final static String TEMP_FEE_DISCOUNT_EXTRA_NAME = "tempFeeDiscount";
    private final static String TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME = "tempFeeDiscountFlag";

    /**
     * Fixed pattern and Locale.CHINA, so entry and pay times render the same on any device; the
     * response times are passed to new Date as millisecond values.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Keeps at most two decimals and drops trailing zeros, for example 12.50 shows as "12.5",
     * 12.00 as "12", and 3.456 as "3.46".
     */
    private final static DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    private LinearLayout mContentContainer;
    /**
     * Package-private, and also used by the retry listener built in onRestError.
     */
    LinearLayout         mLoadingContainer;

    private TextView mTvPlateNumber;
    private TextView mTvEntryTime;
    private TextView mTvPayTime;
    private TextView mTvElapsedTime;
    private TextView mTvPrice;
    private TextView mTvOriginalPrice;
    private TextView mTvTips;
    private SubmitTextView mBtnConfirm;

    /**
     * Read from the intent in loadData and kept so that a retry after a failed query resends the
     * same lot and plate.
     */
    Long parkingLotId;
    String plateNumber;
    /**
     * Set only when an order response arrives; payment events are ignored while it is null, so a
     * payment event cannot act here before this screen has created an order.
     */
    private Long mOrderId;
    private String tempFeeDiscount;
    /**
     * Compared with ParkingConfigFlag.SUPPORT to choose the discount layout; a null flag selects
     * the plain layout.
     */
    private Byte tempFeeDiscountFlag;

    /**
     * Cached so that repeated confirm taps on a zero fee reuse one dialog instead of building a
     * new one each time.
     */
    private AlertDialog alertDialog;

    /**
     * Replaced by every 1005 response, even a null one; the confirm handler reads getPrice() from
     * it, so it relies on a successful query having set it first.
     */
    ParkingTempFeeDTO parkingTempFeeDTO;

    /**
     * Puts the four values under the extra keys and starts the screen; discount and flag may be
     * null, and loadData and the rendering code handle null for both.
     */
    public static void actionActivity(Context context, Long parkingLotId, String plateNumber, String discount, Byte flag) {
        Intent intent = new Intent(context, TempCardRechargeActivity.class);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        intent.putExtra(PARKING_LOT_NAME_EXTRA_NAME, plateNumber);
        intent.putExtra(TEMP_FEE_DISCOUNT_EXTRA_NAME, discount);
        intent.putExtra(TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME, flag);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temp_card_recharge);

        // initView must run first because initListener and loadData use the view fields it
        // assigns.
        initView();
        initListener();
        loadData();
    }

    /**
     * Confirm handler. A zero fee only shows the leave-soon dialog and creates no order; any other
     * fee sends order request 1006 with the plate, order token and price taken from the fee
     * response.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // compareTo rather than equals, because a price of 0.00 is not equal to
                    // BigDecimal.ZERO under equals, while compareTo returns 0 for it.
                    if (parkingTempFeeDTO.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                        showDialog();
                    } else {
                        createParkingTempOrder(
                                ParkingOwnerType.COMMUNITY.getCode(),
                                EntityHelper.getCurrentCommunityId(),
                                parkingLotId,
                                parkingTempFeeDTO.getPlateNumber(),
                                EntityHelper.getEntityContextId(),
                                parkingTempFeeDTO.getOrderToken(),
                                parkingTempFeeDTO.getPrice()
                        );
                    }
                    break;
            }
        }
    };

    private void initView() {
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mLoadingContainer = (LinearLayout) findViewById(R.id.loading_container);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvEntryTime = (TextView) findViewById(R.id.tv_entry_time);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvElapsedTime = (TextView) findViewById(R.id.tv_elapsed_time);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        Intent intent = getIntent();
        // getSerializableExtra yields null for an extra that was not put, so the casts give null
        // rather than failing.
        parkingLotId = (Long) intent.getSerializableExtra(PARKING_LOT_ID_EXTRA_NAME);
        plateNumber = intent.getStringExtra(PARKING_LOT_NAME_EXTRA_NAME);
        tempFeeDiscountFlag = (Byte) intent.getSerializableExtra(TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME);
        tempFeeDiscount = intent.getStringExtra(TEMP_FEE_DISCOUNT_EXTRA_NAME);
        // progress
        mContentContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
        mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.GONE);
        mLoadingContainer.findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);

        // get parking recharge rates
        getParkingTempFee(
                ParkingOwnerType.COMMUNITY.getCode(),
                EntityHelper.getCurrentCommunityId(),
                parkingLotId,
                plateNumber
        );
    }

    /**
     * Builds the fee query for the current community; id 1005 is how every callback below tells
     * this request apart from the order request.
     */
    final void getParkingTempFee(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        GetParkingTempFeeRequest request = new GetParkingTempFeeRequest(this, cmd);
        // The same id is matched in onRestComplete and onRestError.
        request.setId(1005);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the order request; id 1006 routes its response to the payment step and its state
     * changes to the confirm button, and the client app name is fixed.
     */
    final void createParkingTempOrder(
            String ownerType,
            Long ownerId,
            Long parkingLotId,
            String plateNumber,
            Long payerEnterpriseId,
            String orderToken,
            BigDecimal price) {
        CreateParkingTempOrderCommand cmd = new CreateParkingTempOrderCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPayerEnterpriseId(payerEnterpriseId);
        cmd.setOrderToken(orderToken);
        cmd.setPrice(price);
        cmd.setClientAppName("Android_OA");
        CreateParkingTempOrderRequest request = new CreateParkingTempOrderRequest(this, cmd);
        request.setId(1006);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1005:
                parkingTempFeeDTO = ((GetParkingTempFeeRestResponse)response).getResponse();
                // A missing DTO or a missing price is treated as "no parking record for this
                // plate"; each field below is written only when present, so absent fields keep the
                // layout's text.
                if (parkingTempFeeDTO != null && parkingTempFeeDTO.getPrice() != null) {

                    if (!TextUtils.isEmpty(parkingTempFeeDTO.getPlateNumber())) {
                        mTvPlateNumber.setText(parkingTempFeeDTO.getPlateNumber());
                    }

                    if (parkingTempFeeDTO.getEntryTime() != null) {
                        mTvEntryTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getEntryTime())));
                    }

                    if (parkingTempFeeDTO.getPayTime() != null) {
                        mTvPayTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getPayTime())));
                    }

                    if (parkingTempFeeDTO.getParkingTime() != null) {
                        mTvElapsedTime.setText(parkingTempFeeDTO.getParkingTime() + "分钟");
                    }

                    // 折扣显示
                    if (tempFeeDiscountFlag != null
                            && ParkingConfigFlag.SUPPORT.getCode() == tempFeeDiscountFlag
                            ) {

                        // Discount layout: shows the charged price and the original price and
                        // keeps the discount image visible.
                        if (parkingTempFeeDTO.getPrice() != null) {
                            mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                        }

                        if (parkingTempFeeDTO.getOriginalPrice() != null) {
                            mTvOriginalPrice.setText("原价：¥" + mDecimalFormat.format(parkingTempFeeDTO.getOriginalPrice()));
                        }

                        // The tip is built only when there is discount text and a delay time;
                        // otherwise the layout's own tip text stays.
                        if (!Utils.isNullString(tempFeeDiscount) && parkingTempFeeDTO.getDelayTime() != null) {
                            mTvTips.setText("注：线上缴费可享" + tempFeeDiscount + "折优惠，请在缴费成功后" + parkingTempFeeDTO.getDelayTime() +
                                    "分钟内离场，否则将继续计费");
                        }

                    } else {

                        // Plain layout: hides the original price and the discount image, and
                        // builds the tip from a string resource with the delay time inserted,
                        // parsed as HTML.
                        if (parkingTempFeeDTO.getPrice() != null) {
                            mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                        }

                        mTvOriginalPrice.setVisibility(View.GONE);
                        findViewById(R.id.img_discount).setVisibility(View.GONE);

                        if (parkingTempFeeDTO.getDelayTime() != null) {
                            mTvTips.setText(Html.fromHtml(getString(R.string.temp_card_recharge_hint, parkingTempFeeDTO.getDelayTime())));
                        }
                    }

                    // Content is revealed only after all fields have been filled, so the user
                    // never sees partly filled values.
                    mContentContainer.setVisibility(View.VISIBLE);
                    mLoadingContainer.setVisibility(View.GONE);
                } else {
                    // The loading panel stays up behind the dialog, so no stale content shows.
                    mContentContainer.setVisibility(View.GONE);
                    mLoadingContainer.setVisibility(View.VISIBLE);

                    // Skips the dialog when the activity is already closing, since showing a
                    // dialog for a finishing activity can fail.
                    if (isFinishing()) {
                        return true;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage("查询无此车辆停车记录，请确认车牌号是否有误。")
                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the "no record" message closes the screen,
                                    // because there is nothing to pay.
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                }
                break;
            case 1006:
                PreOrderDTO preOrderDTO = ((CreateParkingTempOrderV2RestResponse) response).getResponse();
                // With no order data, mOrderId stays unchanged and the payment screen is not
                // opened.
                if (preOrderDTO == null) {
                    return true;
                }

                // Stored before the payment screen opens, so that the payment event handler can
                // pass this order to the result screen.
                mOrderId = preOrderDTO.getOrderId();

                // The whole order DTO is handed to the payment screen as a JSON string.
                ZlNewPayActivity.actionActivity(TempCardRechargeActivity.this, GsonHelper.toJson(preOrderDTO));
                break;
        }

        return true;
    }

    /**
     * Runs on the main thread, so it can start activities and show dialogs directly. Status 0
     * opens the result screen and closes this one, -2 and -1 show a message and keep this screen
     * open so the user can try again, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId == null)
            return;

        if (event.getStatus() == 0) {
            TempCardRechargeResultActivity.actionActivity(this, parkingLotId, mOrderId);
            finish();
        } else if (event.getStatus() == -2) {
            AlertDialog dialog = new AlertDialog.Builder(TempCardRechargeActivity.this)
                    .setMessage("您已取消支付")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        } else if (event.getStatus() == -1) {
            AlertDialog dialog = new AlertDialog.Builder(TempCardRechargeActivity.this)
                    .setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 1005:
                mContentContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.VISIBLE);
                mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.GONE);
                mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.VISIBLE);
                ((TextView)mLoadingContainer.findViewById(R.id.tv_msg)).setText(R.string.load_data_error);
                // Setting the listener again on a later error replaces the earlier one. Each tap
                // shows the spinner again and resends the query with the stored lot and plate, and
                // a success then hides this panel.
                mLoadingContainer.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        mLoadingContainer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                        mLoadingContainer.findViewById(R.id.image_view).setVisibility(View.GONE);
                        ((TextView)mLoadingContainer.findViewById(R.id.tv_msg)).setText("非月卡车或月卡已过期，正在查询临时停车\n费用，请稍候...");
                        getParkingTempFee(
                                ParkingOwnerType.COMMUNITY.getCode(),
                                EntityHelper.getCurrentCommunityId(),
                                parkingLotId,
                                plateNumber
                        );
                    }
                });
                break;
            case 1006:
                // Same button state as the DONE and QUIT path in onRestStateChanged, so the button
                // is reset even if that path does not follow.
                mBtnConfirm.updateState(1);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState requestState) {
        switch (requestState) {
            case RUNNING:
                switch (request.getId()) {
                    case 1006:
                        mBtnConfirm.updateState(2);
                        break;
                }
                break;
            case QUIT:
            case DONE:
                switch (request.getId()) {
                    case 1006:
                        mBtnConfirm.updateState(1);
                        break;
                }
                break;
        }
    }

    /**
     * Built on first use and then reused. Its confirm button dismisses the dialog and closes the
     * screen unless the screen is already closing.
     */
    final void showDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage("缴费成功，请尽快离场，否则将额外产生费用。")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (isFinishing()) {
                                return;
                            }
                            finish();
                        }
                    }).create();
        }
        alertDialog.show();
    }

}
