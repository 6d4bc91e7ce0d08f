/*
 * Confirms payment for opening a monthly parking card. onCreate reads owner, lot, plate, request
 * and flow ids from the launching intent, then issues two REST calls. One fetches open-card info
 * that fills the amount, plate, card type, monthly rate and dates. The other fetches card config,
 * which sets the prepaid month count and tip text and moves the pay button to state 1. Tapping pay
 * builds a recharge order from the loaded info plus the cached user's name and first phone, and a
 * returned pre-order opens the payment screen. The payment result later arrives as an event on the
 * main thread and is matched against the stored order id.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.rest.techpark.park.CreateParkingRechargeOrderRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.rest.GetOpenCardInfoRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingRequestCardConfigRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;
import com.taltevo.rest.parking.GetOpenCardInfoCommand;
import com.taltevo.rest.parking.GetOpenCardInfoRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.OpenCardInfoDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.user.UserInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通月卡确认支付
 * */
public class PaymentConfirmActivity extends BaseFragmentActivity implements RestCallback{
	/**
	 * Request ids set on each request so that the shared callbacks onRestComplete, onRestError and
	 * onRestStateChanged can tell the three calls apart.
	 */
	private final int REQUEST_LOAD_DATA = 1;
	private final int REQUEST_CREATE_ORDER = 2;
	private final int REQUEST_CARD_CONFIG = 3;

	/**
	 * Intent extra keys, written by actionActivityForResult and read back by parseArguments, so
	 * both sides must use the same constants.
	 */
	private static final String INTENT_OWNER_TYPE = "owner_type";
	private static final String INTENT_OWNER_ID = "owner_id";
	private static final String INTENT_PARKINGLOT_ID = "parkinglot_id";
	private static final String INTENT_PLATE_NUM = "plate_num";
	private static final String INTENT_REQUEST_ID = "request_id";
	private static final String INTENT_FLOWCASE_ID = "flowcase_id";

	public static PaymentConfirmActivity instance = null;

	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private String mOwnerType;
	private long mOwnerId;
	private long mParkinglotId;
	private String mPlateNum;
	private long mParkingCardRequestId;
	private long mFlowId;

	private TextView mTvMoney;
	private TextView mTvPlateNum;
	private TextView mTvCardType;
	private TextView mTvMonthly;
	private TextView mTvOpenDate;
	private TextView mTvEffectiveDate;
	private SubmitTextView mPayBtn;
	private FrameLayout mTopLayout;
	private UiSceneView mUiSceneView;
	private TextView mTvTips;
	/**
	 * Null until the create-order response carries a pre-order; onPaymentNotifyEvent ignores every
	 * event while it is null.
	 */
	private Long mOrderId;

	/**
	 * Null until the open-card info response arrives; while null, the pay click only toasts, and
	 * an offline QUIT shows the network-unavailable scene.
	 */
	OpenCardInfoDTO infoDTO;
	/**
	 * Prepaid month count from the card config response, 0 until then, sent as monthCount in the
	 * recharge order.
	 */
	int mMonthCount;

	/**
	 * The context is cast to Activity, so callers must pass an Activity or the cast throws; the
	 * request code is how the caller receives RESULT_OK from finishActivityForResult.
	 */
	public static void actionActivityForResult(Context context, int requestCode,
			String ownerType, long ownerId, long parkinglotId, String plateNum,
			long flowId,long requestId) {
		Intent i = new Intent(context, PaymentConfirmActivity.class);
		i.putExtra(INTENT_OWNER_TYPE, ownerType);
		i.putExtra(INTENT_OWNER_ID, ownerId);
		i.putExtra(INTENT_PARKINGLOT_ID, parkinglotId);
		i.putExtra(INTENT_PLATE_NUM, plateNum);
		i.putExtra(INTENT_FLOWCASE_ID, flowId);
		i.putExtra(INTENT_REQUEST_ID, requestId);
		((Activity)context).startActivityForResult(i, requestCode);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_confirm);


		setTitle("开通月卡");

		// A static reference to the most recently created instance. It is overwritten on each
		// onCreate and cleared in onDestroy.
		instance = this;

		// Must run before loadData and requestCardConfig because their commands read these fields;
		// initView must also precede loadData, which uses mUiSceneView.
		parseArguments();

		initView();
		loadData();

		// Its response is the only place the pay button is moved to state 1.
		requestCardConfig();
	}

	private void initView(){
		mTvMoney = (TextView) findViewById(R.id.tv_money);
		mTvPlateNum = (TextView)findViewById(R.id.tv_plate_num);
		mTvCardType = (TextView)findViewById(R.id.tv_card_type);
		mTvMonthly = (TextView)findViewById(R.id.tv_monthly);
		mTvOpenDate = (TextView)findViewById(R.id.tv_open_date);
		mTvEffectiveDate = (TextView)findViewById(R.id.tv_effective_date);
		mPayBtn = (SubmitTextView)findViewById(R.id.btn_pay);
		mTvTips = (TextView)findViewById(R.id.tv_tips);
		mTopLayout = (FrameLayout)findViewById(R.id.top_layout);

		// 空view
		mUiSceneView = new UiSceneView(this, mTopLayout);
		mUiSceneView.setEmptyMsg("数据加载失败");
		mUiSceneView.setFailedMsg("数据加载失败");
		mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
		mUiSceneView.setEmptyImage(R.drawable.img_loading_success_but_empty);
		//关闭失败时的按钮重试功能
		mUiSceneView.setRetryOnFailEnable(false);
		mTopLayout.addView(mUiSceneView.getView());

		mPayBtn.setOnClickListener(new MildClickListener(){
			@Override
			public void onMildClick(View v) {
				// With no cached user the click does nothing, with no message.
				UserInfo userInfo = UserCacheSupport.get(PaymentConfirmActivity.this);
				if(userInfo == null){
					return;
				}
				// Takes the first phone when the list is non-empty; a null or empty list gives
				// null.
				String phone = ((userInfo.getPhones() == null)?null:(userInfo.getPhones().size()>0)?userInfo.getPhones().get(0):null);
				String name = userInfo.getNickName();
				if(null != infoDTO){
					// Owner type is always COMMUNITY with the current community id, not the
					// intent's owner type and id; invoice type is null, so the order carries none.
					createParkingRechargeOrder(
							ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), infoDTO.getParkingLotId(),
							infoDTO.getPlateNumber(), name,
							phone, EntityHelper.getEntityContextId(),
							infoDTO.getCardNumber(), infoDTO.getRateToken(), infoDTO.getRateName(),
							mMonthCount, infoDTO.getPayMoney(), infoDTO.getOrderType(),
							null);
				}else{
					ToastManager.showToastShort(PaymentConfirmActivity.this, "充值出错");
				}

			}
		});

		// Starting state 0; only a non-null card config response moves it to 1.
		mPayBtn.updateState(0);
	}

	/**
	 * Without extras every field keeps its default, null or 0, and both requests are sent with
	 * those values.
	 */
	private void parseArguments(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null){
			return;
		}
		mOwnerType = bundle.getString(INTENT_OWNER_TYPE);
		mOwnerId = bundle.getLong(INTENT_OWNER_ID, 0);
		mParkinglotId = bundle.getLong(INTENT_PARKINGLOT_ID, 0);
		mPlateNum = bundle.getString(INTENT_PLATE_NUM);
		mParkingCardRequestId = bundle.getLong(INTENT_REQUEST_ID, 0);
		mFlowId = bundle.getLong(INTENT_FLOWCASE_ID, 0);
	}

	private void loadData(){
		// Stays LOADING until onRestComplete or the QUIT state change replaces it.
		mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

		GetOpenCardInfoCommand command = new GetOpenCardInfoCommand();
		command.setOwnerType(mOwnerType);
		command.setOwnerId(mOwnerId);
		command.setParkingLotId(mParkinglotId);
		command.setParkingRequestId(mParkingCardRequestId);
		command.setPlateNumber(mPlateNum);

		GetOpenCardInfoRequest request = new GetOpenCardInfoRequest(this, command);
		request.setId(REQUEST_LOAD_DATA);
		request.setRestCallback(this);
		RestRequestManager.addRequest(request.call(), this);
	}

	private void requestCardConfig(){
		GetParkingRequestCardConfigCommand command = new GetParkingRequestCardConfigCommand();
		// Card config is keyed by flow id, owner and lot, not by plate or request id.
		command.setFlowId(mFlowId);
		command.setOwnerType(mOwnerType);
		command.setOwnerId(mOwnerId);
		command.setParkingLotId(mParkinglotId);

		GetParkingRequestCardConfigRequest request = new GetParkingRequestCardConfigRequest(this, command);
		request.setId(REQUEST_CARD_CONFIG);
		request.setRestCallback(this);
		RestRequestManager.addRequest(request.call(), this);
	}

	/**
	 * 创建充值订单
	 * @param ownerType
	 * @param ownerId
	 * @param parkingLotId
	 * @param plateNumber
	 * @param plateOwnerName
	 * @param plateOwnerPhone
	 * @param payerEnterpriseId
	 * @param cardNumber
	 * @param rateToken
	 * @param rateName
	 * @param monthCount
	 * @param price
	 * @param cardType
	 * @param invoiceType 为空或0时不传
	 */
	final void createParkingRechargeOrder(String ownerType, Long ownerId, Long parkingLotId,
			String plateNumber, String plateOwnerName, String plateOwnerPhone, Long payerEnterpriseId,
			String cardNumber, String rateToken,
			String rateName, Integer monthCount, BigDecimal price,
			Byte cardType, Long invoiceType) {

		CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
		cmd.setOwnerType(ownerType);
		cmd.setOwnerId(ownerId); 					
		cmd.setParkingLotId(parkingLotId);
		cmd.setPlateNumber(plateNumber);
		cmd.setPlateOwnerName(plateOwnerName);
		cmd.setPlateOwnerPhone(plateOwnerPhone);
		cmd.setPayerEnterpriseId(payerEnterpriseId);
		cmd.setRateToken(rateToken);
		cmd.setRateName(rateName);
		cmd.setMonthCount(monthCount);
		cmd.setPrice(price);
		cmd.setCardNumber(cardNumber);
		cmd.setOrderType(cardType);

		// Invoice type is sent only when non-null and non-zero, so 0L is omitted just like null.
		if (invoiceType != null && invoiceType != 0) {
			cmd.setInvoiceType(invoiceType);
		}
		cmd.setClientAppName("Android_OA");
		CreateParkingRechargeOrderRequest request = new CreateParkingRechargeOrderRequest(this, cmd);
		request.setId(REQUEST_CREATE_ORDER);
		request.setRestCallback(PaymentConfirmActivity.this);
		// Unlike the two load requests, this one is dispatched through the base activity's
		// executeRequest.
		executeRequest(request.call());
	}

	/**
	 * 设置结果并关闭页面
	 */
	public void finishActivityForResult(){
		// RESULT_OK goes back to the caller that used actionActivityForResult.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// A newer instance's onCreate may already have overwritten the reference, so it is cleared
		// only while it still points here.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onRestComplete(RestRequestBase request,
			RestResponseBase response) {
		switch(request.getId()){
		case REQUEST_CREATE_ORDER:
			CreateParkingRechargeOrderV2RestResponse response1 = (CreateParkingRechargeOrderV2RestResponse)response;
			PreOrderDTO dto = response1.getResponse();
			// With no pre-order no order id is stored and no payment screen opens; the DONE state
			// change restores the button.
			if(dto == null){
				return true;
			}
			mOrderId = dto.getOrderId();
			// The whole pre-order is passed to the payment screen as a JSON string.
			ZlNewPayActivity.actionActivity(this, GsonHelper.toJson(dto));

			return true;
		case REQUEST_LOAD_DATA:
			//数据加载结束，更新UI状态
			if(response == null){
				break;
			}
			GetOpenCardInfoRestResponse response3 = (GetOpenCardInfoRestResponse) response;
			infoDTO = response3.getResponse();
			if(null != infoDTO){
				Calendar calendar = Calendar.getInstance();

				// A null amount shows "￥0" without the unit; 300 shows "￥300元".
				mTvMoney.setText(((infoDTO.getPayMoney() == null) ? "￥0": "￥"+infoDTO.getPayMoney() + "元"));
				mTvPlateNum.setText((infoDTO.getPlateNumber() == null) ?" ": infoDTO.getPlateNumber() );
				mTvCardType.setText((infoDTO.getCardType() == null) ?" ": infoDTO.getCardType() );
				// floatValue adds a decimal, so a price of 150 shows "150.0元/月".
				mTvMonthly.setText((infoDTO.getPrice() == null) ?" ": infoDTO.getPrice().floatValue()+"元/月");

				// One Calendar is reused for both dates; each setTimeInMillis replaces the
				// previous value, and a missing date leaves its text view unchanged.
				if(null != infoDTO.getOpenDate()){
					calendar.setTimeInMillis(infoDTO.getOpenDate());
					Date openDate = calendar.getTime();
					String strOpenDate = FORMAT.format(openDate);
					mTvOpenDate.setText(strOpenDate);
				}

				if(null != infoDTO.getExpireDate()){
					calendar.setTimeInMillis(infoDTO.getExpireDate());
					Date expireDate = calendar.getTime();
					String strExpireDate = FORMAT.format(expireDate);
					mTvEffectiveDate.setText(strExpireDate);
				}
			}

			// Reached even when infoDTO is null, so the empty scene is not shown for a null body.
			mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
			return true;
		case REQUEST_CARD_CONFIG:
			GetParkingRequestCardConfigRestResponse rsp = (GetParkingRequestCardConfigRestResponse) response;
			ParkingRequestCardConfigDTO dto2 = rsp.getResponse();
			if(null == dto2){
				return true;
			}
			Byte rechargeType = dto2.getRequestRechargeType();
			// A null count becomes 0, so the tip then reads zero months.
			mMonthCount = dto2.getRequestMonthCount() == null ? 0 : dto2.getRequestMonthCount();

			// Type 1 charges the first month as a whole month; any other value, or null, charges
			// it by actual days.
			if(rechargeType != null && rechargeType == 1){
				mTvTips.setText("注：开通月卡前，需预交"+mMonthCount+"个月的费用，首月费用按整月计算");
			}else{
				mTvTips.setText("注：开通月卡前，需预交"+mMonthCount+"个月的费用，首月费用按实际天数计算");
			}

			// If the config body was null the method returned earlier and the button stays at 0,
			// so paying is impossible.
			mPayBtn.updateState(1);

			return true;
		}

		return true;
	}

	/**
	 * 支付结果回调
	 * */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
		// Events arriving before an order was created here are dropped.
		if(mOrderId == null){
			return;
		}
		// Status 0 opens the result screen with lot and order ids and finishes without setting a
		// result; -2 and -1 show dialogs, and other statuses are ignored.
		if (event.getStatus() == 0) {
			//支付成功则跳转界面
			CardRechargeResultActivity.actionActivity(PaymentConfirmActivity.this, 2, mParkinglotId,mOrderId);
			this.finish();
		}
		else if (event.getStatus() == -2) {
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage("您已取消支付")
                    .setPositiveButton("我知道了",null).create();
			dialog.show();
		}
		else if (event.getStatus() == -1) {
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了",null).create();
			dialog.show();
		}
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode,
			String message) {
		// Only a create-order error puts the button back to state 1; other errors change nothing
		// here.
		switch(request.getId()) {
		case REQUEST_CREATE_ORDER:
			mPayBtn.updateState(1);
			break;
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request,
			RestRequestBase.RestState requestState) {
		switch(requestState) {
		case RUNNING:
			switch(request.getId()){
			case REQUEST_CREATE_ORDER:
				// State 2 is shown while the create-order request runs.
				mPayBtn.updateState(2);
				break;
			}
			break;
		case QUIT:
			// When connected, QUIT always shows LOADING_SUCCESS; offline, it shows
			// network-unavailable only if the open-card info never loaded.
			if(TaltevoApp.getNetHelper().isConnected()){
				mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
			}else{
				if(null == infoDTO){
					mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
				}else{
					mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
				}
			}
			switch(request.getId()){
			case 2002:
				mPayBtn.updateState(1);
				break;
			}
			break;
		case DONE:
			switch(request.getId()){
			// Puts the button back to state 1 after any finished create-order call, including a
			// null pre-order.
			case REQUEST_CREATE_ORDER:
				mPayBtn.updateState(1);
				break;
			}
			break;
		default:
			break;
		}
	}
}
