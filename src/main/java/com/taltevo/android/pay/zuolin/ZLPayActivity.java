/*
 * Receives a page's order through intent extras, lists the pay server's pay styles, and on a tap
 * sends the order with that style's paymentType to the pay server. The answer's pay info goes
 * either to the Alipay SDK, whose result comes back through mAliPayHandler, or to the WeChat SDK,
 * whose PayResp comes back as a local broadcast to mWXPayReceiver. Success, failure and an
 * unusable order all go through paymentNotifier, which publishes mStatus, mErrorCode and
 * mErrorDesc, and most of them finish the screen. The WeChat receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.taltevo.android.pay.zuolin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ali.AliPayUtils;
import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.request.ListPayStylesRequest;
import com.taltevo.android.pay.request.ZlPayOrderRequest;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.pay.order.WechatPayInfo;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pay.controller.ListPayStylesRestResponse;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first cashier (route payment/choose, page API pay and zlPay): shows a page's order and the pay server's pay
 * styles, pays the order with the chosen one at the pay server and then through the provider's SDK (Alipay or
 * WeChat), and reports the outcome as the payment_notifier broadcast (keyed by the order number) and a
 * PaymentNotifyEvent: 0 paid, -1 failed, -2 cancelled.
 */
public class ZLPayActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Both requests share this activity's RestCallback methods; these ids tell their answers
     * apart.
     */
    private static final int REST_ID_LIST_STYLES = 1;
    private static final int REST_ID_PAY_ORDER = 2;

    /**
     * The handler ignores messages whose what is anything other than this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private JsZlPayCmd mCmd;
    private PayStyleAdapter mAdapter;
    /**
     * -3 is none of the published statuses (0 paid, -1 failed, -2 cancelled); it means no outcome
     * yet, and onBackPressed reports a cancel for every value but 0.
     */
    private int mStatus = -3;
    /**
     * 1 marks a pay-server failure and 2 a provider SDK failure; together with mErrorDesc it goes
     * into every later notification, including a back-press cancel.
     */
    private int mErrorCode;
    private String mErrorDesc;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper.
     */
    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            // A null result gives a null status, which matches no case and counts as a failure.
            String resultStatus = msg.obj == null ? null : new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                paid();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastManager.showToastShort(ZLPayActivity.this, R.string.pay_result_checking);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // A cancel records -2 but neither publishes nor finishes, so the user can pick
                // another style; pressing back later publishes the -2.
                mStatus = -2;
                ToastManager.showToastShort(ZLPayActivity.this, R.string.pay_result_canceled);
            } else {
                thirdPartFailed();
            }
        }
    };

    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The codes are handled the same way as the Alipay results: 0 is paid, -2 a user
            // cancel that keeps the screen open, and anything else a provider failure.
            PayResp resp = new PayResp(intent.getExtras());
            switch (resp.errCode) {
                case 0:
                    paid();
                    break;
                case -2:
                    mStatus = -2;
                    ToastManager.showToastShort(context, R.string.pay_result_canceled);
                    break;
                default:
                    thirdPartFailed();
                    break;
            }
        }
    };

    public static void jsPay(Activity activity, JsZlPayCmd cmd) {
        Intent intent = new Intent(activity, ZLPayActivity.class);
        intent.putExtra("subject", cmd.subject);
        intent.putExtra("body", cmd.body);
        intent.putExtra("totalFee", cmd.totalFee);
        intent.putExtra("orderNo", cmd.orderNo);
        intent.putExtra("orderType", cmd.orderType);
        intent.putExtra("signature", cmd.signature);
        intent.putExtra("appKey", cmd.appKey);
        intent.putExtra("timestamp", cmd.timestamp);
        intent.putExtra("randomNum", cmd.randomNum);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_pay);
        // Registered before the order is checked; onDestroy unregisters it on every path,
        // including the early finish below.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter("com.taltevo.android.oa.localaction.wx_pay"));

        // On this path mErrorCode is still 0 and the published order number is null.
        mCmd = parseCmd(getIntent().getExtras());
        if (mCmd == null) {
            mErrorDesc = getString(R.string.pay_failure);
            ToastManager.show(this, mErrorDesc);
            paymentNotifier(-1);
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_subject)).setText(mCmd.subject);
        ((TextView) findViewById(R.id.tv_total_fee)).setText(getString(R.string.pay_total_fee, mCmd.totalFee));
        ListView listView = findViewById(R.id.listview);
        // The list starts from an adapter built with null and is replaced once the styles request
        // completes.
        mAdapter = new PayStyleAdapter(null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // payWith ignores a null style, so a tap that yields none does nothing.
                payWith(mAdapter.getStyle(position));
            }
        });

        ListPayStylesRequest request = new ListPayStylesRequest(this);
        request.setId(REST_ID_LIST_STYLES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        super.onDestroy();
    }

    /**
     * The order of the extras, or null when it lacks its number or signature.
     */
    private static JsZlPayCmd parseCmd(Bundle args) {
        if (args == null || Utils.isNullString(args.getString("orderNo")) || Utils.isNullString(args.getString("signature"))) {
            return null;
        }
        JsZlPayCmd cmd = new JsZlPayCmd();
        cmd.subject = args.getString("subject");
        cmd.body = args.getString("body");
        cmd.totalFee = args.getString("totalFee");
        cmd.orderNo = args.getString("orderNo");
        cmd.orderType = args.getString("orderType");
        cmd.signature = args.getString("signature");
        cmd.appKey = args.getString("appKey");
        // Bundle.getLong gives 0 when the key is missing or holds another type; jsPay stores
        // timestamp as a long, so the types match.
        cmd.timestamp = args.getLong("timestamp");
        cmd.randomNum = args.getInt("randomNum");
        return cmd;
    }

    private void payWith(JSONObject style) {
        if (style == null) {
            return;
        }
        // optInt gives 0 when the style has no paymentType; the SDK used later follows the
        // server's answer, not this value.
        mCmd.paymentType = style.optInt("paymentType");
        // Hidden again in onRestStateChanged once the pay-order request leaves RUNNING.
        showProgress();
        ZlPayOrderRequest request = new ZlPayOrderRequest(this, mCmd);
        request.setId(REST_ID_PAY_ORDER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LIST_STYLES:
                // The answer is turned into a string and parsed back as a JSONArray; on a
                // JSONException the old, empty list stays.
                if (((ListPayStylesRestResponse) response).getResponse() != null) {
                    try {
                        mAdapter = new PayStyleAdapter(new JSONArray(((ListPayStylesRestResponse) response).getResponse().toString()));
                        ((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REST_ID_PAY_ORDER:
                handlePayOrderRes(((PayOrderRestResponse) response).getResponse());
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDesc) {
        // Only a failed pay order ends the screen; a failed styles request is ignored and leaves
        // the list empty.
        if (request.getId() == REST_ID_PAY_ORDER) {
            mErrorCode = 1;
            mErrorDesc = errorDesc;
            ToastManager.showToastShort(this, Utils.isNullString(errorDesc) ? getString(R.string.pay_failure) : errorDesc);
            paymentNotifier(-1);
            finish();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The styles request shows no progress, so only the pay-order request hides it.
        if (request.getId() == REST_ID_PAY_ORDER && state != RestRequestBase.RestState.RUNNING) {
            hideProgress();
        }
    }

    private void handlePayOrderRes(PayOrderCommandResponse response) {
        // A missing answer or empty pay info is treated like a pay-server error: code 1, status
        // -1, finish.
        if (response == null || Utils.isNullString(response.getPayInfo())) {
            mErrorCode = 1;
            mErrorDesc = getString(R.string.pay_failure);
            ToastManager.showToastShort(this, mErrorDesc);
            paymentNotifier(-1);
            finish();
            return;
        }
        // The SDK is chosen from the response's paymentType; ALIPAYQrLink and unknown codes fall
        // to the unsupported toast without publishing.
        PayConstant.PaymentType type = PayConstant.PaymentType.fromCode(response.getPaymentType());
        if (type == PayConstant.PaymentType.ALIPAY) {
            AliPayUtils.pay(this, response.getPayInfo(), mAliPayHandler);
        } else if (type == PayConstant.PaymentType.WECHAT) {
            WechatPayInfo info = GsonHelper.fromJson(response.getPayInfo(), WechatPayInfo.class);
            // An unparsable WeChat pay info or a missing WeChat app returns without publishing or
            // finishing, so the screen stays open.
            if (info == null) {
                return;
            }
            if (!WeChatPayUtils.isWeChatAppInstalled(this)) {
                ToastManager.showToastShort(this, R.string.pay_wechat_uninstall);
                return;
            }
            // The pay info's extend field is what goes to WeChat as packageValue.
            WeChatPayUtils.pay(this, info.getPrepayId(), info.getPartnerId(), info.getExtend(), info.getAppId(),
                    info.getNonce(), info.getTimestamp(), info.getSign());
        } else {
            ToastManager.showToastShort(this, R.string.pay_style_unsupport);
        }
    }

    private void paid() {
        ToastManager.showToastShort(this, R.string.pay_result_success);
        paymentNotifier(0);
        finish();
    }

    private void thirdPartFailed() {
        ToastManager.showToastShort(this, R.string.pay_result_failure);
        mErrorCode = 2;
        mErrorDesc = getString(R.string.pay_third_part_failure);
        paymentNotifier(-1);
        finish();
    }

    private void paymentNotifier(int status) {
        // Storing the status first means a back press after a successful payment publishes nothing
        // more.
        mStatus = status;
        String orderNo = mCmd == null ? null : mCmd.orderNo;
        Intent intent = new Intent("com.taltevo.android.oa.localaction.payment_notifier");
        intent.putExtra("payment_status_key", status);
        intent.putExtra("payment_order_no", orderNo);
        intent.putExtra("payment_error_code", mErrorCode);
        intent.putExtra("payment_error_desc", mErrorDesc);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new PaymentNotifyEvent(orderNo, status, mErrorCode, mErrorDesc));
    }

    /**
     * Leaving unpaid reports the payment cancelled.
     */
    @Override
    public void onBackPressed() {
        // Example: after an Alipay cancel mStatus is -2 and nothing has been published; back now
        // publishes -2. From the initial -3 it also publishes -2.
        if (mStatus != 0) {
            paymentNotifier(-2);
        }
        super.onBackPressed();
    }
}
