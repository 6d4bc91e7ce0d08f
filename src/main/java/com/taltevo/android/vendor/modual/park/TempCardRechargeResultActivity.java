/*
 * Fetches the outcome of a parking temporary-card recharge order and shows either a success or a
 * failure page for it. actionActivity packs the parking lot id and the order id into the Intent.
 * onCreate builds a UiSceneView over the content container, registers this activity for retries,
 * and then reads those extras to send the request, scoped to the current community. The REST
 * callbacks either serialize the returned order to JSON and swap in the matching fragment, or
 * switch the scene to its failed state. Retrying resends the same request from the stored fields.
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

public class TempCardRechargeResultActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener{
    /**
     * Extra keys shared by actionActivity and loadData; both sides must use the same names or the
     * values arrive as defaults.
     */
    private static final String ORDER_ID_EXTRA_NAME = "orderId";
    private static final String PARKING_LOT_ID_EXTRA_NAME = "parking_lot_id";
    private static final String TAG = TempCardRechargeResultActivity.class.getSimpleName();

    private FrameLayout mFrameRoot;
    private UiSceneView mUiSceneView;
    private FrameLayout mContentContainer;

    private long parkingLotId;
    /**
     * Kept in fields so onUiSceneRetry can resend the request; the order id is boxed and may be
     * null.
     */
    private Long mOrderId;


    public static void actionActivity(Context context, long parkingLotId, Long orderId) {
        Intent intent = new Intent(context, TempCardRechargeResultActivity.class);
        // With SINGLE_TOP, starting this screen while it is already on top of the task reuses that
        // instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        // Stored as a boxed Long, which is Serializable, so loadData reads it back with
        // getSerializableExtra; a null id passes through unchanged.
        intent.putExtra(ORDER_ID_EXTRA_NAME, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);
        // Views and the retry listener are set up before loadData because the REST callbacks
        // update mUiSceneView.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        // The scene view wraps the content container to show loading, empty and failed states, and
        // its own view is layered into the root frame.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
    }

    private void loadData() {
        parkingLotId = getIntent().getLongExtra(PARKING_LOT_ID_EXTRA_NAME, 0);
        mOrderId = (Long)getIntent().getSerializableExtra(ORDER_ID_EXTRA_NAME);
        // A missing parking lot id arrives as 0, and a null order id is sent as 0.
        getRechargeOrderResult(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, mOrderId == null? 0 : mOrderId);
    }

    private void getRechargeOrderResult(String ownerType, long ownerId, long parkingLotId, long orderId) {
        GetRechargeResultCommand cmd = new GetRechargeResultCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOrderId(orderId);
        GetRechargeOrderResultRequest request = new GetRechargeOrderResultRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // The cast relies on this callback being registered only on GetRechargeOrderResultRequest.
        ParkingRechargeOrderDTO dto = ((GetRechargeOrderResultRestResponse)response).getResponse();
        // The DTO is passed to the result fragments as a JSON string in their arguments, not as an
        // object.
        String data = GsonHelper.toJson(dto);
        // When the DTO or its status is null, no fragment is shown and the scene state is left as
        // it was.
        if(dto != null && dto.getStatus() != null){
            Byte status = dto.getStatus();
            // fromCode maps the byte code to the enum; a code with no match yields null, which the
            // next step turns into SUCCESS.
            ParkingRechargeOrderStatus statusEnum = ParkingRechargeOrderStatus.fromCode(status);
            if(status == null) return false;
            // Only a failed order shows the failure page; any other status, an unknown one
            // included, counts as success
            if(statusEnum == null) statusEnum = ParkingRechargeOrderStatus.SUCCESS;
            switch (statusEnum){
                case FAILED:
                   // Replacing android.R.id.content puts the fragment over the whole activity
                   // content, including the root frame built in initView.
                   getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, TempCardRechargeFailFragment.newInstance(dto.getErrorDescription(), data))
                            .commit();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;
                default:
                    getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, TempCardRechargeSuccessFragment.newInstance(data))
                            .commit();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;
            }
        }
        return false;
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
        // The parking lot and order ids come from the stored fields, but the community id is read
        // again on each retry.
        getRechargeOrderResult(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, mOrderId == null? 0 : mOrderId);
    }
}
