/*
 * Queries the server for the outcome of a parking recharge order and shows either a failure or a
 * success fragment inside a scene view. actionActivity packs the type, parking lot id and order id
 * into the intent. onCreate builds the views, reads those extras, sets the title from the type and
 * sends GetRechargeOrderResultRequest with this activity as its callback. onRestComplete picks the
 * fragment from the order status, and onRestError shows the failed scene. Retrying from that scene
 * repeats the same request with the stored ids.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.rest.GetRechargeOrderResultRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;
import com.taltevo.rest.parking.GetRechargeResultCommand;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;

public class CardRechargeResultActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener{

    /**
     * Values of the type extra: TYPE_CARD_RECHARGE sets the title 月卡充值 and TYPE_APPLY_PROCESS sets
     * 缴费成功; the type is also passed to CardRechargeSuccessFragment.
     */
    public static final int TYPE_CARD_RECHARGE = 1;
    public static final int TYPE_APPLY_PROCESS = 2;


    private UiSceneView mUiSceneView;
    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;
    private int mType;

    private long parkingLotId;
    private Long mOrderId;

    private static final String DATA_EXTRA_TYPE = "type";
    private static final String ORDER_ID_EXTRA_DATA = "orderId";
    private static final String PARKING_LOT_ID_EXTRA_NAME = "parking_lot_id";


    /**
     * SINGLE_TOP reuses the instance when it is already on top of the task. orderId is put as a
     * boxed Long, a Serializable extra, which is why parseArguments reads it with getSerializable.
     */
    public static void actionActivity(Context context, int type, long parkingLotId, Long orderId){
        Intent intent = new Intent(context, CardRechargeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ORDER_ID_EXTRA_DATA, orderId);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        intent.putExtra(DATA_EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);
        initView();
        initListener();
        loadData();
    }

    /**
     * parseArguments has to run first because the title and the request both use mType,
     * parkingLotId and mOrderId. A type that matches neither constant leaves the title unchanged.
     */
    private void loadData(){
        parseArguments();
        if(mType == TYPE_CARD_RECHARGE){
            setTitle("月卡充值");
        } else if(mType == TYPE_APPLY_PROCESS){
            setTitle("缴费成功");
        }
        // The owner is always the community type with the current community id.
        getRechargeOrderResult(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, mOrderId);
    }

    private void initView(){
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        // UiSceneView wraps the content container to switch between empty, failed and success
        // states. Its own view is added to frame_root beside the container.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mUiSceneView.setFailedImage(R.drawable.ic_promotion_failed);
        mFrameRoot.addView(mUiSceneView.getView());

    }
    private void initListener(){
        mUiSceneView.setOnRetryListener(this);

    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null)
            return;
        // With missing keys, the type defaults to 0, which matches neither constant, and the lot
        // id defaults to 0.
        mType = bundle.getInt(DATA_EXTRA_TYPE, 0);
        parkingLotId = getIntent().getLongExtra(PARKING_LOT_ID_EXTRA_NAME, 0);
        mOrderId = (Long) bundle.getSerializable(ORDER_ID_EXTRA_DATA);
    }




    /**
     * [场景]获取充值结果
     */
    private void getRechargeOrderResult(String ownerType, long ownerId, long parkingLotId, long orderId){
        GetRechargeResultCommand command = new GetRechargeResultCommand();
        command.setOwnerType(ownerType);
        command.setOwnerId(ownerId);
        command.setParkingLotId(parkingLotId);
        command.setOrderId(orderId);
        GetRechargeOrderResultRequest request = new GetRechargeOrderResultRequest(this, command);
        // Registering this activity means the result arrives in onRestComplete or onRestError.
        request.setRestCallback(this);
        executeRequest(request.call());
    }



    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();

        ParkingRechargeOrderDTO dto = ((GetRechargeOrderResultRestResponse)response).getResponse();
        // The DTO is serialized once so that either fragment receives it as a string argument.
        String json = GsonHelper.toJson(dto);

        // A null DTO, a null status or a code that fromCode does not map returns without placing a
        // fragment or changing the scene state.
        if(dto != null && dto.getStatus() != null){
            Byte status = dto.getStatus();
            ParkingRechargeOrderStatus orderStatus = ParkingRechargeOrderStatus.fromCode(status);
            if(orderStatus == null){
                return true;
            }
            switch (orderStatus){
                case FAILED:
                    // replace removes any fragment already in content_container, so repeated
                    // responses show one fragment. The fragment gets the server's error
                    // description plus the JSON.
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_container, CardRechargeFailFragment.newInstance(dto.getErrorDescription(), json)).commit();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;
                // Every recognized status other than FAILED shows the success
                // fragment.
                default:
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_container, CardRechargeSuccessFragment.newInstance(mType, json)).commit();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;
            }

        }




        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The failed scene shows ic_promotion_failed, and its retry calls onUiSceneRetry.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    public void onUiSceneRetry() {
        // Reads the current community id again, but reuses the lot and order ids parsed in
        // onCreate.
        getRechargeOrderResult(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, mOrderId);
    }
}
