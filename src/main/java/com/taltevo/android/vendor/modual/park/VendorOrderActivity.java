/*
 * Lists the user's parking payment orders for the current community. onCreate sets up a
 * UiSceneView around the ListView and calls loadData, which sets the LOADING scene and sends the
 * request with this activity as its callback. onRestComplete then shows EMPTY, or fills the list
 * and shows LOADING_SUCCESS, and onRestError shows LOADING_FAILED. The retry listener calls
 * loadData again, so the first load and every retry take the same path.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.rest.ListParkingRechargeOrdersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 缴费记录: the user's parking payment orders in the current community (/parking/listParkingRechargeOrders), each with
 * its plate number, amount and outcome; a failed one with the reason.
 */
public class VendorOrderActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {

    /**
     * Prints at most two decimals and drops trailing zeros: 10 prints as "10", and 12.5 or 12.50
     * prints as "12.5".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

    private UiSceneView mUiSceneView;
    private ListView mListOrders;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, VendorOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_order);
        setTitle("缴费记录");
        mListOrders = (ListView) findViewById(R.id.list_orders);
        // The scene view is built around the list, and its own view is added to frame_root below;
        // the empty message is set before any load, ready for the EMPTY scene.
        mUiSceneView = new UiSceneView(this, mListOrders);
        mUiSceneView.setEmptyMsg("暂无缴费记录");
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) findViewById(R.id.frame_root)).addView(mUiSceneView.getView());
        loadData();
    }

    private void loadData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListParkingRechargeOrdersCommand cmd = new ListParkingRechargeOrdersCommand();
        // Orders are asked for by owner, using the community type code and the current community
        // id; each load reads that id again.
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        ListParkingRechargeOrdersRequest request = new ListParkingRechargeOrdersRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Turns an order's status into the text of the second row. FAILED gives "充值失败", plus "：" and
     * the reason when the order has one, and SUCCESS gives "充值成功". Any other result of fromCode
     * gives "处理中". For example, a failed order with reason "超时" shows "充值失败：超时".
     */
    static String statusText(ParkingRechargeOrderDTO order) {
        if (ParkingRechargeOrderStatus.fromCode(order.getStatus()) == ParkingRechargeOrderStatus.FAILED) {
            return order.getErrorDescription() == null ? "充值失败" : "充值失败：" + order.getErrorDescription();
        }
        return ParkingRechargeOrderStatus.fromCode(order.getStatus()) == ParkingRechargeOrderStatus.SUCCESS ? "充值成功" : "处理中";
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the list type of the one request this activity sends; a null
        // list is treated the same as an empty one.
        final List<ParkingRechargeOrderDTO> orders = ((ListParkingRechargeOrdersRestResponse) response).getResponse();
        if (orders == null || orders.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return true;
        }
        // The adapter is given text1 as its field for toString, but getView overwrites both lines,
        // so the DTO's toString is never what shows. orders is final so the anonymous class can
        // read it by position.
        mListOrders.setAdapter(new ArrayAdapter<ParkingRechargeOrderDTO>(this, android.R.layout.simple_list_item_2, android.R.id.text1, orders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The first line is the plate number, followed by two spaces and the formatted
                // price with 元 when there is a price; a price of 30 gives the plate then "  30元".
                // The second line comes from statusText.
                ParkingRechargeOrderDTO order = orders.get(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(order.getPlateNumber()
                        + (order.getPrice() == null ? "" : "  " + FORMAT.format(order.getPrice()) + "元"));
                ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(order));
                return view;
            }
        });
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }
}
