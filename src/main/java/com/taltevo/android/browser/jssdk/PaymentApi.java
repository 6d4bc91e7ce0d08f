/*
 * Starts payments that page JavaScript asks for and later answers each request from a local
 * broadcast. Each entry method parses its arguments, stores the caller's JsContext in the order
 * map under a key, then launches a payment activity. The key is either the order number or the raw
 * order JSON string. The receiver registered in the constructor finds that key, removes the entry
 * and resolves it as cancel, fail or success. onRecycle answers every caller still waiting with an
 * error and unregisters the receiver.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.zuolin.JsZlPayCmd;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;

import java.util.HashMap;
import java.util.Map;

public class PaymentApi extends ApiWrapper {
    final static String TAG = PaymentApi.class.getSimpleName();
    protected BroadcastReceiver mPaymentStatusReceiver;

    /**
     * Pending callers, keyed by what the payment flow is expected to broadcast back. A second
     * request with the same key replaces the earlier context in the map.
     */
    HashMap<String, JsContext> order = new HashMap<>();

    public PaymentApi(FeatureProxy proxy) {
        super(proxy);

        // Matches each payment result to the stored caller and answers it at most once.
        mPaymentStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (!intent.getAction().equals("com.taltevo.android.oa.localaction.payment_notifier")) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                String orderNo = bundle.getString("payment_order_no");
                int orderStatus = bundle.getInt("payment_status_key");
                int errorCode = bundle.getInt("payment_error_code");
                String errorDesc = bundle.getString("payment_error_desc");
                String orderJsonString = bundle.getString("orderJsonString");

                ELog.d(TAG, "orderNo = " + orderNo + ", orderStatus = " + orderStatus
                + ", errorCode = " + errorCode + ", errorDesc = " + errorDesc);

                // The lookup key is orderJsonString when present, else payment_order_no. For
                // example, a result from pay that carries only payment_order_no "A1" finds the
                // context that pay stored under "A1".
                if (Utils.isNullString(orderJsonString))
                    orderJsonString = orderNo;

                // When neither extra is set there is no key to match, so the broadcast is ignored.
                if (Utils.isNullString(orderJsonString))
                    return;

                JsContext mCacheContext = order.get(orderJsonString);

                if (mCacheContext == null)
                    return;

                // Removing the entry before the callback means a repeated broadcast for the same
                // key finds nothing and cannot answer twice.
                order.remove(orderJsonString);
                switch (orderStatus) {
                    case -2:// 取消
                        mCacheContext.cancel();
                        break;
                    case -1:// 失败
                        // On failure the page receives the error code and text from the broadcast.
                        mCacheContext.fail(return4PayFailed(errorCode, errorDesc));
                        break;
                    case 0:// 成功
                        mCacheContext.success(new JSONObject());
                        break;
                }
            }
        };

        // Registered through LocalBroadcastManager, so only in-process broadcasts reach it. The
        // matching unregister is in onRecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mPaymentStatusReceiver,
                new IntentFilter("com.taltevo.android.oa.localaction.payment_notifier"));
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void zlPay(JsContext context) {
        JsZlPayCmd cmd = new JsZlPayCmd();
        try {
            JSONObject args = context.getArg();
            cmd.subject = args.getString("subject");
            cmd.body = args.getString("body");
            cmd.totalFee = args.getString("total_fee");
            cmd.orderNo = args.getString("out_trade_no");
            cmd.jsCode = args.getInt("order_type");
            // The numeric order_type from the page is mapped through
            // PayConstant.OrderType.getCode; pay takes the string as given instead.
            cmd.orderType = PayConstant.OrderType.getCode(cmd.jsCode);
            cmd.signature = args.getString("signature");
            cmd.appKey = args.getString("app_key");
            cmd.timestamp = args.getLong("timestamp");
            cmd.randomNum = args.getInt("random_num");
        } catch (JSONException e) {
            ELog.e(TAG, "param error");
            // Any missing field answers with an error and returns before the context is stored, so
            // no payment activity is started.
            context.error(null, null, true);
            return;
        }
        // Keyed by out_trade_no, which the receiver matches through payment_order_no.
        order.put(cmd.orderNo, context);
        ZLPayActivity.jsPay(getActivity(), cmd);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pay(JsContext context){
        JsZlPayCmd cmd = new JsZlPayCmd();
        try {
            JSONObject args = context.getArg();
            cmd.subject = args.getString("subject");
            cmd.body = args.getString("body");
            cmd.totalFee = args.getString("total_fee");
            cmd.orderNo = args.getString("out_trade_no");
            // Apart from this line, pay reads the same fields as zlPay and keys the request the
            // same way.
            cmd.orderType = args.getString("order_type");
            cmd.signature = args.getString("signature");
            cmd.appKey = args.getString("app_key");
            cmd.timestamp = args.getLong("timestamp");
            cmd.randomNum = args.getInt("random_num");
        } catch (JSONException e) {
            ELog.e(TAG, "param error");
            context.error(null, null, true);
            return;
        }
        order.put(cmd.orderNo, context);
        ZLPayActivity.jsPay(getActivity(), cmd);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void zlpay(JsContext context){
        String orderJsonString = "";
        try{
            JSONObject args = context.getArg();
            orderJsonString = args.getString("orderJsonString");
        }catch (JSONException e){
            ELog.e(TAG, "param error");
            context.error(null, null, true);
            return;
        }
        // Keyed by the whole order JSON string, matching the orderJsonString extra the receiver
        // checks first.
        order.put(orderJsonString, context);
        ZlNewPayActivity.jsPay(getActivity(), orderJsonString);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        if (order.size() > 0) {
            // Callers still waiting when the API is recycled get an error, so no page promise is
            // left open.
            for (Map.Entry<String, JsContext> entry : order.entrySet()) { // 不明情况下回调
                entry.getValue().error(null, null, true);
            }
            // The map is cleared so a late broadcast finds no context to answer.
            order.clear();
        }

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mPaymentStatusReceiver);
    }

    /**
     * Builds the failure payload. For example, code 3 and "x" give
     * {"errorCode":3,"errorDesc":"x"}.
     */
    public JSONObject return4PayFailed(int errorCode, String errorDesc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorDesc", errorDesc);
        return jsonObject;
    }
}
