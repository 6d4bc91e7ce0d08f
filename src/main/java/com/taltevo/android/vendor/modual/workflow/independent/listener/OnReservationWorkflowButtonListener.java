/*
 * Handles the payment-reminder step for cases from module 40400, then follows an online payment
 * through to its result. onWorkflowButtonClick reads the current node params as a plain status
 * word. For paid, it shows the offlinePayInfo text from the custom object in a dialog. For unpaid,
 * it takes the orderId from the custom object and requests that bill's pay info. The request
 * reports back through this object's RestCallback methods, which store the order token and open
 * ZlNewPayActivity. A later PaymentNotifyEvent whose order number matches that token shows a
 * result dialog, so this object receives the event only while it is registered with EventBus.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoRequest;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预定场所返回OA界面，提醒及查看缴费
 */
public class OnReservationWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {

    /**
     * Activity from the latest click. It is used later to start the payment screen and to build
     * the result dialogs, both of which happen after the click has returned.
     */
    private Context mContext;
    /**
     * Order token from the latest pay-info response. While it is empty, every payment event is
     * ignored.
     */
    private String mOrderNo;
    /**
     * Created on the first paid click with that click's text and activity; later paid clicks show
     * this same dialog again.
     */
    private AlertDialog mAlertDialog;
    private final static String TAG = OnReservationWorkflowButtonListener.class.getSimpleName();

    @Override
    public int onWorkflowButtonClick(FlowCaseDetailActivity activity, FlowButtonDTO flowButtonDTO, FlowCaseDetailDTO caseDTO) {
        // GENERAL is the default for every input this listener does not handle.
        int operationType = GENERAL;

        if (flowButtonDTO == null) {
            return operationType;
        }

        if (caseDTO == null) {
            return operationType;
        }

        if (caseDTO.getModuleId() == null) {
            return operationType;
        }

        // Stored before the step type is checked, so even a click that ends with GENERAL replaces
        // the saved context.
        mContext = activity;

        if (flowButtonDTO.getFlowStepType() == null) {
            return operationType;
        }

        //根据flowStepType（提醒缴费）做相应的操作
        if (40400L == caseDTO.getModuleId().longValue()) {
            if (flowButtonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.REMINDER_STEP.getCode())) {
                //根据节点参数判断是否已缴费
                String currNodeParams = caseDTO.getCurrNodeParams();
                if (currNodeParams == null) {
                    return operationType;
                }

                if (TextUtils.isEmpty(currNodeParams)) {
                    return operationType;
                }

                // The node params are matched as a bare word after lower-casing, so PAID and paid
                // both take the first branch; any other value leaves the switch and GENERAL is
                // returned.
                switch (currNodeParams.toLowerCase()) {
                    case "paid":
                        if (TextUtils.isEmpty(caseDTO.getCustomObject())) {
                            return operationType;
                        } else {
                            try {
                                // If the custom object is not valid JSON, this throws; the
                                // exception is printed and the paid branch breaks out, ending in
                                // GENERAL.
                                JSONObject jsonObj = new JSONObject(caseDTO.getCustomObject());
                                /**
                                 * 处理offlinePayInfo
                                 * 并且返回operationType
                                 *
                                 */
                                if (jsonObj.has("offlinePayInfo")) {
                                    // optString returns the value as text, so a non-string
                                    // offlinePayInfo is shown in its text form.
                                    String offlinePayInfo = jsonObj.optString("offlinePayInfo");
                                    //线下支付
                                    //  点击弹出线下支付弹框
                                    if (mAlertDialog != null) {

                                    } else {
                                        mAlertDialog = new AlertDialog.Builder(activity).setMessage(offlinePayInfo).setPositiveButton("确定", null).create();
                                    }
                                    mAlertDialog.show();
                                    // BUSINESS tells the caller that this listener has shown its
                                    // own dialog.
                                    return BUSINESS;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when the JSON has no offlinePayInfo key or failed to parse; the
                        // method then returns GENERAL.
                        break;
                    // Unlike paid, every unpaid path returns BUSINESS, whether or not a request is
                    // sent: an empty custom object, a missing or empty orderId and bad JSON all
                    // return BUSINESS.
                    case "unpaid":
                        if (TextUtils.isEmpty(caseDTO.getCustomObject())) {
                            return BUSINESS;
                        } else {
                            try {
                                JSONObject jsonObj = new JSONObject(caseDTO.getCustomObject());
                                /**
                                 * 处理onlinePayOrder
                                 * 并且返回operationType
                                 */
                                if (jsonObj.has("orderId")) {
                                    String orderIdStr = jsonObj.optString("orderId");
                                    if (TextUtils.isEmpty(orderIdStr)) {
                                        return BUSINESS;
                                    } else {
                                        // orderId is parsed as a decimal long, for example "1024"
                                        // becomes 1024L. The request runs asynchronously, and its
                                        // result arrives later in onRestComplete.
                                        getRentalBillPayInfo(activity, Long.parseLong(orderIdStr));
                                        return BUSINESS;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        return BUSINESS;
                }
            }
        }
        return operationType;

    }

    /**
     * 获取网络支付信息
     */
    private void getRentalBillPayInfo(Context context, Long orderId) {
        // Builds a pay-info command for the order, tags it with the client app name Android_OA,
        // and queues it with this object as its callback.
        GetRentalBillPayInfoCommand cmd = new GetRentalBillPayInfoCommand();
        cmd.setId(orderId);
        cmd.setClientAppName("Android_OA");
        GetRentalBillPayInfoRequest request = new GetRentalBillPayInfoRequest(context, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the pay-info request is sent with this callback, so the response is read as its V2
        // response type.
        GetRentalBillPayInfoV2RestResponse restResponse = (GetRentalBillPayInfoV2RestResponse) response;
        PreOrderDTO preOrderDTO = restResponse.getResponse();
        // With no pre-order, no payment screen opens and mOrderNo keeps its previous value.
        if (preOrderDTO == null) {
            return true;
        }
        // Saved before the payment screen opens so that the matching PaymentNotifyEvent can be
        // recognised by its order number.
        mOrderNo = preOrderDTO.getOrderCommitToken();
        // The whole pre-order is handed to the payment screen as a JSON string.
        ZlNewPayActivity.actionActivity(mContext, GsonHelper.toJson(preOrderDTO));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Delivered on the main thread, where the dialogs below have to be built and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Events that arrive before any pay info was received, or that belong to another order,
        // are dropped.
        if (TextUtils.isEmpty(mOrderNo)) {
            return;
        }

        if (!mOrderNo.equals(event.getOrderNo())) {
            return;
        }
        // Status 0 shows a success message, -2 a cancelled message and -1 a failure message; any
        // other status shows nothing.
        if (event.getStatus() == 0) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage("你已支付成功")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        } else if (event.getStatus() == -2) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage("您已取消支付")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        } else if (event.getStatus() == -1) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        }
    }

}
