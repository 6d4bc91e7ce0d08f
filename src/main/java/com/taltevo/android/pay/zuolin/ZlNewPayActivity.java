/*
 * Runs a payment screen that takes a pre-order JSON from its launch intent, lets the user pick a
 * payment method in a dialog, and reports the result to the rest of the app. Picking WeChat or the
 * Alipay QR-link method sends a signed pay-order request to the order commit URL. The pay info in
 * the reply then launches the WeChat SDK or an Alipay deep link. The outcome comes back by one of
 * three routes: the Alipay result handler, a local broadcast relaying the WeChat callback, or a
 * timed loop of signed status queries that starts after the user returns to this screen. Outcomes
 * are reported through paymentNotifier as a local broadcast and an EventBus event, and each
 * success path also sends a separate pay-success broadcast.
 */
package com.taltevo.android.pay.zuolin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.version.VersionChecker;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.dialog.PayTypeDialog;
import com.taltevo.android.pay.request.PayOrderRequest;
import com.taltevo.android.pay.request.QueryOrderPaymentStatusRequest;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.signature.Bluto;
import com.taltevo.android.volley.vendor.signature.SignatureHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.pay.order.WechatPayInfo;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PayMethodDTO;
import com.taltevo.rest.order.PaymentExtendInfo;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;
import com.taltevo.util.StringHelper;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the picker's item listener and the REST callback; the ids set on requests tell
 * status queries (1) apart from pay-order requests (2).
 */
public class ZlNewPayActivity extends BaseFragmentActivity implements PayTypeDialog.OnItemClickListener, RestCallback {
    /**
     * These ids are read back by onRestComplete, onRestError and onRestStateChanged to route the
     * shared callback.
     */
    private static final int REST_ID_QUERY_ORDER = 1;
    private static final int REST_ID_PAY_ORDER = 2;

    /**
     * What-codes for mHandler: 1000 runs one query and reschedules itself, 1001 ends the loop, and
     * 1002 checks the preconditions and starts the loop.
     */
    private static final int MSG_QUERY_ORDER = 1000;
    private static final int MSG_STOP_LOOP_QUERY = 1001;
    private static final int MSG_START_LOOP_QUERY = 1002;

    /**
     * Queries go out every 1000 ms and the loop is stopped 5000 ms after it starts, so one resume
     * sends about five or six queries.
     */
    private static final int DELAY_QUERY_TIME = 1000;
    private static final int MAX_LOOP_TIME = 5000;

    /**
     * 支付宝
     */
    public static final int SDK_PAY_FLAG = 1;

    // 支付宝认证
    public static final int SDK_CHECK_FLAG = 2;

    // 0 : 表示支付成功
    // -1 : 表示支付失败
    // -2 : 表示用户取消支付
    // -3 : 初始状态，表示未知状态
    volatile int mStatus = -3;

    /**
     * Error code sent with each notification: 0 when the order data is invalid, 1 when the
     * pay-order request fails, and 2 when the payment app reports failure; payOrderRequest resets
     * it to 0.
     */
    int mErrorCode;
    String mErrorDesc;

    /**
     * The raw launch JSON, kept so that paymentNotifier can send it back unchanged to listeners.
     */
    private String mOrderJsonString;
    private PreOrderDTO mPreOrderDTO;

    /**
     * Commit URL, token, nonce and timestamp from the pre-order. All four must be present for
     * isValidOrderInfo. The token, nonce and timestamp are signed into both the pay and the query
     * commands, and the token also serves as the order number in outgoing broadcasts.
     */
    private String mOrderCommitTokenUrl;
    private String mOrderCommitToken;
    private String mOrderCommitNonce;
    private Long mOrderCommitTimestamp;

    /**
     * Status-query URL, taken from the chosen method's extend info in onItemClick; the polling
     * loop does not start while it is empty.
     */
    String mGetOrderInfoUrl;
    private PayConstant.PaymentType mPaymentType;
    /**
     * The methods offered in the picker dialog, exactly as given by the pre-order.
     */
    private List<PayMethodDTO> mPayMethods;

    /**
     * Tag for status-query requests, so that stopping the loop or destroying the screen can cancel
     * pending queries as a group.
     */
    Object queryTarget = new Object();

    /**
     * Set once an external payment app has been launched, and cleared when a result arrives by any
     * route; a resume starts polling only while it is true.
     */
    boolean isLoopQuery = false;

    /**
     * True between onResume and onPause, so the loop starts only while the screen is in front.
     */
    boolean isActive = false;

    // 轮询查询订单支付状态，最长持续 MAX_LOOP_TIME
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each query books the next one a second later, so the loop runs until a stop message
            // or a success removes the pending query messages.
            if (msg.what == MSG_QUERY_ORDER) {
                queryOrderStatus();
                sendEmptyMessageDelayed(MSG_QUERY_ORDER, DELAY_QUERY_TIME);
            } else if (msg.what == MSG_STOP_LOOP_QUERY) {
                // Removing pending queries and cancelling the tagged ones ends the loop; the
                // progress shown by queryOrderStatus is hidden here, because query responses hide
                // it only on success.
                removeMessages(MSG_QUERY_ORDER);
                RestRequestManager.cancelAll(queryTarget);
                hideProgress();
            } else if(msg.what == MSG_START_LOOP_QUERY) {
                // Polling needs valid order data and a query URL; without either, the start
                // message is dropped silently.
                if(!isValidOrderInfo()){
                    return;
                }
                if(Utils.isNullString(mGetOrderInfoUrl)){
                    return;
                }
                // Starts the loop and schedules its stop 5000 ms later, but only if a payment app
                // was launched and the screen is still in front when this delayed message fires.
                if(isLoopQuery && isActive){
                    ZlNewPayActivity.this.mHandler.sendEmptyMessage(MSG_QUERY_ORDER);
                    ZlNewPayActivity.this.mHandler.sendEmptyMessageDelayed(MSG_STOP_LOOP_QUERY, MAX_LOOP_TIME);
                }
            }
        }
    };

    /**
     * Interprets Alipay SDK result messages; any message clears isLoopQuery, so a later resume
     * does not start polling.
     */
    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoopQuery = false;

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A missing result string counts as a third-party failure with code 2 and
                    // closes the screen.
                    if (msg.obj == null) {
                        ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_failure);
                        mStatus = -1;
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        paymentNotifier(mStatus);
                        finish();
                        return;
                    }

                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_success);
                        sendPaySuccessBroadcast();
                        paymentNotifier(0);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000" 代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            // A pending result leaves mStatus and the screen as they are; with
                            // isLoopQuery already cleared, no polling follows on resume.
                            ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_checking);
                        } else {
                            // "6001" 代表用户取消支付
                            if (TextUtils.equals(resultInfo, "6001")) {
                                // Cancel only records status -2 and leaves the screen open; the
                                // cancel is reported later through onBack if the user backs out.
                                mStatus = -2;
                                ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_canceled);
                            } else {
                                mStatus = -1;
                                ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_failure);
                                mErrorDesc = getString(R.string.pay_third_part_failure);
                                mErrorCode = 2;
                                paymentNotifier(mStatus);
                                finish();
                            }
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Appends the string form of msg.obj to the check-result message text.
                    ToastManager.showToastShort(ZlNewPayActivity.this, getString(R.string.payment_result_checked) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives the WeChat result relayed as a local broadcast whose extras build a PayResp; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Intents without an action are dropped before the comparison below, which would
            // otherwise call equals on null.
            if (Utils.isNullString(intent.getAction())) {
                return;
            }

            if (intent.getAction().equals("com.taltevo.android.oa.localaction.wx_pay")) {
                isLoopQuery = false;

                PayResp resp = new PayResp(intent.getExtras());
                // errCode 0 is treated as success, -1 as failure and -2 as user cancel; any other
                // code is a failure, and the toast shows errStr when it has one.
                switch (resp.errCode) {
                    case 0:
                        ToastManager.showToastShort(context, R.string.pay_result_success);
                        sendPaySuccessBroadcast();
                        paymentNotifier(0);
                        finish();
                        break;
                    case -1:
                        ToastManager.showToastShort(context, R.string.pay_result_failure);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finish();
                        break;
                    case -2:
                        ToastManager.showToastShort(context, R.string.pay_result_canceled);
                        // As with the Alipay cancel, the screen stays open and the cancel is
                        // reported on back.
                        mStatus = -2;
                        break;
                    default:
                        String toastString;
                        if (!Utils.isNullString(resp.errStr)) {
                            toastString = resp.errStr;
                        } else {
                            toastString = getResources().getString(R.string.pay_result_failure);
                        }
                        ToastManager.showToastShort(context, toastString);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finish();
                        break;
                }
            }
        }
    };

    /**
     * Router entry point: reads the orderJson string parameter and starts the screen through the
     * string overload.
     */
    @Router(stringParams = "orderJson", value = "paymentv2/choose")
    public static void actionActivity(Context context, Bundle args) {
        String extra = args.getString("orderJson");
        actionActivity(context, extra);
    }

    /**
     * Stores the pre-order JSON under the extra key that parseArguments reads.
     */
    public static void actionActivity(Context context, String orderJsonString) {
        Intent intentWeb = new Intent(context, ZlNewPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderJsonString", orderJsonString);
        intentWeb.putExtras(bundle);
        context.startActivity(intentWeb);
    }

    /**
     * Same launch as actionActivity, with an Activity as the context.
     */
    public static void jsPay(Activity activity, String orderJsonString) {
        Intent intentWeb = new Intent(activity, ZlNewPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderJsonString", orderJsonString);
        intentWeb.putExtras(bundle);
        activity.startActivity(intentWeb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 注册本地广播 */
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter("com.taltevo.android.oa.localaction.wx_pay"));

        // Arguments must be parsed before initViews, which checks the parsed order fields to
        // choose between the picker dialog and an immediate failure.
        parseArguments();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Each resume clears any loop in progress and posts a new start 300 ms later, so returning
        // from the payment app opens a fresh five-second polling window if a payment was launched.
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.sendEmptyMessageDelayed(MSG_START_LOOP_QUERY, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A start message still pending after this does nothing, but a loop that is already
        // running keeps going until its stop message, because query ticks do not check isActive.
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages of every kind and cancels the status queries tagged with
        // queryTarget.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        mHandler.removeCallbacksAndMessages(null);
        RestRequestManager.cancelAll(queryTarget);
    }

    /**
     * 解析参数
     */
    private void parseArguments() {
        // Missing extras, or JSON that throws while parsing, leave mPreOrderDTO null, which
        // isValidOrderInfo then rejects.
        Bundle args = getIntent().getExtras();

        if (args == null) {
            return;
        }

        mOrderJsonString = args.getString("orderJsonString");
        try {
            mPreOrderDTO = GsonHelper.fromJson(mOrderJsonString, PreOrderDTO.class);
            if(mPreOrderDTO ==null){
                return;
            }
            this.mOrderCommitTokenUrl = mPreOrderDTO.getOrderCommitUrl();
            this.mOrderCommitToken = mPreOrderDTO.getOrderCommitToken();
            this.mOrderCommitNonce = mPreOrderDTO.getOrderCommitNonce();
            this.mOrderCommitTimestamp = mPreOrderDTO.getOrderCommitTimestamp();
            this.mPayMethods = mPreOrderDTO.getPayMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Invalid order data fails at once with error code 0 and status -1; otherwise the picker
        // is shown and an outside touch does not dismiss it.
        if(isValidOrderInfo()){
            PayTypeDialog dialog = new PayTypeDialog(this, mPayMethods);
            dialog.setCanceledOnTouchOutside(false);
            // Any dismissal of the picker is treated as backing out: onBack reports status -2
            // unless mStatus is already 0, and then the screen closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });
            dialog.setOnItemClickListener(this);
            dialog.show();
        } else {
            mErrorCode = 0;
            mErrorDesc = getString(R.string.pay_failure);
            ToastManager.show(this, mErrorDesc);
            paymentNotifier(-1);
            finish();
        }
    }

    /**
     * Builds the status command from the token, nonce and timestamp, turns its fields into a
     * string map and signs that map. The signature is set on the command only after the map is
     * built, so the signature field is not part of what is signed.
     */
    final void queryOrderStatus(){
        // 调试环境下使用 http
        if(StaticUtils.isDebuggable()){
            // replaceFirst rewrites the stored field itself, so later queries already find http
            // and skip this step.
            if(mGetOrderInfoUrl.startsWith("https")){
                mGetOrderInfoUrl = mGetOrderInfoUrl.replaceFirst("https", "http");
            }
        }

        // Each query shows progress, which is hidden when the loop stops or when a success
        // arrives.
        showProgress();
        QueryOrderPaymentStatusCommand command = new QueryOrderPaymentStatusCommand();
        command.setOrderCommitToken(mOrderCommitToken);
        command.setOrderCommitNonce(mOrderCommitNonce);
        command.setOrderCommitTimestamp(mOrderCommitTimestamp);
        Map<String, String> map = new HashMap<String, String>();
        StringHelper.toStringMap(null, command, map);
        String signature = SignatureHelper.computeSignature(map, new Bluto().mixer());
        command.setQuerySignature(signature);

        QueryOrderPaymentStatusRequest request = new QueryOrderPaymentStatusRequest(ZlNewPayActivity.this, mGetOrderInfoUrl, command);
        request.setId(REST_ID_QUERY_ORDER);
        request.setRestCallback(this);
        // Tagged with queryTarget so that the stop message and onDestroy can cancel it.
        RestRequestManager.addRequest(request.call(), queryTarget);
    }

    /**
     * Sends the signed pay-order request for the chosen method; the reply arrives in
     * onRestComplete under id 2, which passes the pay info to the matching launcher.
     */
    private void payOrderRequest(PayMethodDTO dto){
        // 调试环境下使用 http
        if(StaticUtils.isDebuggable()) {
            if (mOrderCommitTokenUrl.startsWith("https")) {
                mOrderCommitTokenUrl = mOrderCommitTokenUrl.replaceFirst("https", "http");
            }
        }

        showProgress();
        // Resets the error fields so that a failure reports only this request's description.
        mErrorCode = 0;
        mErrorDesc = "";

        PayOrderCommand command = new PayOrderCommand();
        command.setPaymentType(dto.getPaymentType());

        Map<String, String> paramsMap = new HashMap<String, String>();
        // payType and acct are sent only when the method carries payment params; otherwise an
        // empty map is sent.
        if(dto.getPaymentParams() != null) {
            paramsMap.put("payType", dto.getPaymentParams().getPayType());
            paramsMap.put("acct", dto.getPaymentParams().getAcct());
        }
        command.setPaymentParams(paramsMap);
        command.setOrderCommitToken(mOrderCommitToken);
        command.setOrderCommitNonce(mOrderCommitNonce);
        command.setOrderCommitTimestamp(mOrderCommitTimestamp);
        Map<String, String> map = new HashMap<String, String>();
        // Signed the same way as the query: the map is built before the commit signature is set.
        StringHelper.toStringMap(null, command, map);
        String signature = SignatureHelper.computeSignature(map, new Bluto().mixer());
        command.setCommitSignature(signature);
        PayOrderRequest request = new PayOrderRequest(ZlNewPayActivity.this, mOrderCommitTokenUrl, command);
        request.setId(REST_ID_PAY_ORDER);
        request.setRestCallback(this);
        // Sent through executeRequest and not tagged with queryTarget.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses are cast by request id, so each id must only be set on its matching request
        // type.
        switch (request.getId()) {
            case REST_ID_QUERY_ORDER:
                handlerQueryOrderRes(((QueryOrderPaymentStatusRestResponse) response).getResponse());
                break;
            case REST_ID_PAY_ORDER:
                // Keeps the request's error description for failPayOrder in case the response body
                // turns out to be null.
                mErrorDesc = request.getErrDesc();
                handlerPayOrderRes(((PayOrderRestResponse) response).getResponse());
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDesc) {
        // Only pay-order errors are reported; a failed status query is ignored, and the loop tries
        // again on its next tick.
        switch (request.getId()) {
            case REST_ID_PAY_ORDER:
                mErrorDesc = request.getErrDesc();
                failPayOrder();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
         switch (request.getId()) {
             case REST_ID_PAY_ORDER:
                 // Pay-order progress is hidden once the request reaches DONE; status-query
                 // progress is handled by the loop.
                 if (state != RestRequestBase.RestState.DONE) {
                     break;
                 }
                 hideProgress();
                 break;
         }
    }

    private void handlerQueryOrderRes(QueryOrderPaymentStatusCommandResponse response) {
        if(response == null){
            return;
        }

        // Only payStatus 1 ends the loop with success; any other value, including null, lets
        // polling continue until its stop message.
        if(response.getPayStatus() == null){
            return;
        }

        if(response.getPayStatus() != 1){
            return;
        }

        // Clears the loop flag and every pending loop message before reporting, so no further
        // query is sent.
        isLoopQuery = false;
        hideProgress();
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        ToastManager.showToastShort(ZlNewPayActivity.this, R.string.pay_result_success);
        sendPaySuccessBroadcast();
        paymentNotifier(0);
        finish();
    }

    private void handlerPayOrderRes(PayOrderCommandResponse response) {
        // A null response fails the order with code 1, but a null payment type returns without
        // reporting and leaves the screen open.
        if(response == null){
            failPayOrder();
            return;
        }

        if(response.getPaymentType() == null){
            return;
        }

        // The payment type in the reply picks the launcher: the QR-link type opens the pay info as
        // a link, and WeChat parses it as JSON into WechatPayInfo.
        mPaymentType = PayConstant.PaymentType.fromCode(response.getPaymentType());
        if (mPaymentType == PayConstant.PaymentType.ALIPAY) {
        } else if(mPaymentType == PayConstant.PaymentType.ALIPAYQrLink) {
            aliPayQrLinkPay(response.getPayInfo());
        } else if (mPaymentType == PayConstant.PaymentType.WECHAT) {
            weChatPay(GsonHelper.fromJson(response.getPayInfo(), WechatPayInfo.class));
        }
    }

    /**
     * Reports a pay-order failure with code 1 and status -1, toasts the server description if
     * there is one, and closes the screen.
     */
    private void failPayOrder(){
        mErrorCode = 1;
        mStatus = -1;
        ToastManager.showToastShort(ZlNewPayActivity.this, Utils.isNullString(mErrorDesc) ? getResources().getString(R.string.pay_failure) : mErrorDesc);
        paymentNotifier(mStatus);
        finish();
    }

    /**
     * URL-encodes the link as UTF-8 and passes it as the qrcode parameter of an Alipay app URI; if
     * building or starting that intent throws, the raw link is opened instead. Either launch sets
     * isLoopQuery so that the next resume polls.
     */
    private void aliPayQrLinkPay(String qrLink) {
        // An empty link launches nothing and leaves polling off.
        if(!Utils.isNullString(qrLink)){
            try {
                Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(qrLink,"UTF-8"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                isLoopQuery = true;
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(qrLink));
                startActivity(intent);
                isLoopQuery = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without reporting when the pay info is null or WeChat is not installed; otherwise it
     * sets isLoopQuery before handing the fields to WeChatPayUtils.pay.
     */
    private void weChatPay(WechatPayInfo payInfo) {
        if (payInfo == null) {
            return;
        }

        if (!WeChatPayUtils.isWeChatAppInstalled(this)) {
            ToastManager.showToastShort(this, R.string.pay_wechat_uninstall);
            return;
        }
        isLoopQuery = true;
        String prepayId = payInfo.getPrepayId();
        String partnerId = payInfo.getPartnerId();
        // The extend field is passed as the package value.
        String packageValue = payInfo.getExtend();
        String appId = payInfo.getAppId();
        String nonceStr = payInfo.getNonce();
        String timeStamp = payInfo.getTimestamp();
        String sign = payInfo.getSign();

        WeChatPayUtils.pay(this, prepayId, partnerId, packageValue, appId, nonceStr, timeStamp, sign);
    }

    /**
     * Success broadcast carrying the commit token as the order number; each success path sends it
     * just before paymentNotifier(0).
     */
    final void sendPaySuccessBroadcast() {
        Intent intent = new Intent("com.taltevo.android.oa.localaction.pay_success");
        intent.putExtra("payment_order_no", mOrderCommitToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Records the status in mStatus and sends it with the token, error code and description as an
     * EventBus event. The local broadcast carries the same fields plus the raw JSON. Because
     * mStatus becomes 0 after success, backing out later sends no cancel.
     */
    final void paymentNotifier(int status) {
        mStatus = status;
        Intent intent = new Intent("com.taltevo.android.oa.localaction.payment_notifier");
        intent.putExtra("payment_status_key", status);
        intent.putExtra("payment_order_no", mOrderCommitToken);
        intent.putExtra("payment_error_code", mErrorCode);
        intent.putExtra("payment_error_desc", mErrorDesc);
        intent.putExtra("orderJsonString", mOrderJsonString);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        /** 使用EventBus推送 */
        EventBus.getDefault().post(new PaymentNotifyEvent(mOrderCommitToken, status, mErrorCode, mErrorDesc));
    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        // onBack must run before super.onBackPressed finishes the screen.
        onBack();
        super.onBackPressed();
    }

    /**
     *处理硬件返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported here on key down, before the default key handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any status other than 0 is reported as cancel -2, including a failure that has already been
     * reported.
     */
    private void onBack() {
        if(mStatus == 0){
            // 支付成功
        } else {
            paymentNotifier(-2);
        }
    }

    /**
     * Non-cancelable notice that the order has lapsed; confirming reports the current mStatus and
     * closes the screen.
     */
    private void showLoseEfficacyDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_order_lose_efficacy)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        paymentNotifier(mStatus);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 选择一种支付方式
     */
    @Override
    public void onItemClick(PayMethodDTO order) {
        // Ignores a null method or a null type. Otherwise the query URL is read from the method's
        // extend JSON before the launch, so polling can use it afterwards.
        if(order == null){
            return;
        }
        if(order.getPaymentType() == null){
            return;
        }
        mPaymentType = PayConstant.PaymentType.fromCode(order.getPaymentType());
        PaymentExtendInfo paymentExtendInfo = GsonHelper.fromJson(order.getExtendInfo(), PaymentExtendInfo.class);
        if(paymentExtendInfo != null){
            mGetOrderInfoUrl = paymentExtendInfo.getGetOrderInfoUrl();
        }
        if (mPaymentType == null) {
        } else {
            switch (mPaymentType){
                // Only WeChat and QR-link methods are paid here; any other known type shows an
                // unsupported-method prompt whose confirm button runs VersionChecker.checkUp.
                case WECHAT:
                case ALIPAYQrLink:
                    payOrderRequest(order);
                    break;
                default:
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.pay_style_unsupport)
                            .setNegativeButton(R.string.button_cancel, null)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    VersionChecker.checkUp(ZlNewPayActivity.this, false);
                                }
                            })
                            .create()
                            .show();
                    break;
            }
        }
    }

    /**
     * Order data is usable only when the pre-order parsed and its commit URL, token, nonce and
     * timestamp are all present; both initViews and the loop start depend on this check.
     */
    final boolean isValidOrderInfo(){
        if(mPreOrderDTO == null){
            return false;
        }
        if(Utils.isNullString(mOrderCommitTokenUrl)){
            return false;
        }
        if(Utils.isNullString(mOrderCommitToken)){
            return false;
        }
        if(Utils.isNullString(mOrderCommitNonce)){
            return false;
        }
        if(mOrderCommitTimestamp == null){
            return false;
        }
        return true;
    }

}
