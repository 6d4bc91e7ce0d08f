/*
 * Shows the parking lots of the current community, one at a time, with the cards, requests and
 * payment entry points for the lot shown. The lot list decides the screen's scene. showParkingLot
 * sends five requests for a lot, and their answers come back through mHandler to onRequestComplete
 * by request id, filling the cards, free spaces, plate chips, apply button and requests. Each card
 * shown then asks for its car's lock state; the lock button sends LockParkingCarRequest, and once
 * it completes the screen reads that car's lock state again. Every click and callback uses
 * mParkingLot, and clicks do nothing until a lot is shown. onRestart re-shows the current lot to
 * refresh it.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.rest.LockParkingCarRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.LockParkingCarCommand;
import com.taltevo.rest.parking.ParkingCarLocationDTO;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarLockStatus;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingCardRequestStatus;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingOwnerType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 停车缴费: the parking lots of the current community (routes parking/query and park-service/parking-recharge). For
 * the lot shown it lists the free spaces, the user's monthly cards with their lock state (recharge, lock or unlock a
 * card's car), the user's card requests and, when the lot has card types, the entry to apply for a card. A plate
 * number, typed or taken from the user's cars, pays a temporary fee or, when the route's "searchCarFlag" is SUPPORT,
 * finds where the car stands.
 */
public class ParkActivity extends BaseFragmentActivity {

    /**
     * Read as a byte from the launching intent; it defaults to 0 when absent.
     */
    private static final String KEY_SEARCH_CAR_FLAG = "searchCarFlag";
    /**
     * Lock and unlock requests; outside the ids ParkHandler uses.
     */
    private static final int REQUEST_LOCK_PARKING_CAR = 1014;
    /**
     * Formats a card's end time as year-month-day.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * The card request flow (a ParkingRequestFlowType code) of the lot shown last, 0 before any; the workflow's view
     * of a card request reads it to decide whether the filled-in details are shown.
     */
    public static byte parkinglotMode;

    private UiSceneView mUiSceneView;
    private TextView mTvLotName;
    private TextView mTvFreeSpace;
    private LinearLayout mCardContainer;
    private TextView mTvNoCard;
    private LinearLayout mRequestContainer;
    private TextView mBtnApplyCard;
    private EditText mEtPlateNumber;
    private LinearLayout mCarNumContainer;
    private View mSearchCarContainer;
    private TextView mTvCarLocation;

    /**
     * Compared with the SUPPORT code in initView to show or hide the car search.
     */
    private byte mSearchCarFlag;
    /**
     * Positions in this list are the ids of the lot dialog's items.
     */
    private List<ParkingLotDTO> mParkingLots = new ArrayList<>();
    private ParkingLotDTO mParkingLot;
    /**
     * Built once per lot list. Reset to null when the list reloads, so the next dialog lists the
     * new lots.
     */
    private BottomDialog mLotDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        mSearchCarFlag = getIntent().getByteExtra(KEY_SEARCH_CAR_FLAG, (byte) 0);
        initView();
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a recharge or an application: the cards and requests may have changed.
        if (mParkingLot != null) {
            // Sends every request for the current lot again, rebuilding its cards and requests.
            showParkingLot(mParkingLot);
        }
    }

    private void initView() {
        FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frame_root);
        View content = findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(this, content);
        mUiSceneView.setEmptyMsg("本园区暂无停车场");
        // Retry asks for the lot list again, starting from the loading scene.
        mUiSceneView.setOnRetryListener(this::loadData);
        frameRoot.addView(mUiSceneView.getView());

        mTvLotName = (TextView) findViewById(R.id.tv_parking_lot_name);
        mTvFreeSpace = (TextView) findViewById(R.id.tv_free_space);
        mCardContainer = (LinearLayout) findViewById(R.id.card_container);
        mTvNoCard = (TextView) findViewById(R.id.tv_no_card);
        mRequestContainer = (LinearLayout) findViewById(R.id.request_container);
        mBtnApplyCard = (TextView) findViewById(R.id.btn_apply_card);
        mEtPlateNumber = (EditText) findViewById(R.id.et_plate_number);
        mCarNumContainer = (LinearLayout) findViewById(R.id.car_num_container);
        mSearchCarContainer = findViewById(R.id.search_car_container);
        mTvCarLocation = (TextView) findViewById(R.id.tv_car_location);

        // The car search row is shown only when the route's flag equals the SUPPORT code.
        mSearchCarContainer.setVisibility(mSearchCarFlag == ParkingConfigFlag.SUPPORT.getCode() ? View.VISIBLE : View.GONE);

        mTvLotName.setOnClickListener(mMildClickListener);
        mBtnApplyCard.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_temp_fee).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_search_car).setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mHandler.listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId());
    }

    /**
     * Shows the lot and asks for everything the screen shows of it.
     */
    private void showParkingLot(ParkingLotDTO lot) {
        mParkingLot = lot;
        // A null flow mode is stored as 0.
        parkinglotMode = lot.getFlowMode() == null ? 0 : lot.getFlowMode();
        mTvLotName.setText(lot.getName());
        // Clears a location left from an earlier lot or search.
        mTvCarLocation.setText(null);

        String ownerType = ParkingOwnerType.COMMUNITY.getCode();
        long communityId = EntityHelper.getCurrentCommunityId();
        // Cards of the user's company too, when the user acts for one.
        Long organizationId = EntityHelper.getEntityContextId() != 0 ? EntityHelper.getEntityContextId() : null;
        mHandler.getParkingCards(ownerType, communityId, lot.getId(), null, organizationId);
        mHandler.getFreeSpaceNum(ownerType, communityId, lot.getId());
        mHandler.getParkingCarNums(communityId, ownerType, lot.getId());
        mHandler.listParkingCardRequestTypes(ownerType, communityId, lot.getId());
        mHandler.listParkingCardRequests(lot.getId(), null);
    }

    private void showCards(List<ParkingCardDTO> cards) {
        // Old card views are removed first, so each refresh rebuilds the list.
        mCardContainer.removeAllViews();
        mTvNoCard.setVisibility(CollectionUtils.isEmpty(cards) ? View.VISIBLE : View.GONE);
        if (CollectionUtils.isEmpty(cards)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ParkingCardDTO card : cards) {
            View item = inflater.inflate(R.layout.list_item_parking_card, mCardContainer, false);
            // The plate is the tag showLockInfo searches for. If two cards share a plate,
            // findViewWithTag finds only the first of them.
            item.setTag(card.getPlateNumber());
            ((TextView) item.findViewById(R.id.tv_plate_number)).setText(card.getPlateNumber());
            ((TextView) item.findViewById(R.id.tv_card_type)).setText(card.getCardType());
            if (card.getEndTime() != null) {
                ((TextView) item.findViewById(R.id.tv_end_time)).setText("有效期至：" + SDF.format(card.getEndTime()));
            }
            item.findViewById(R.id.btn_recharge).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The card goes over as JSON, along with the lot's monthly discount values and
                    // invoice flag.
                    CardRechargeActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(card),
                            mParkingLot.getMonthlyDiscount(), mParkingLot.getMonthlyDiscountFlag(), mParkingLot.getInvoiceFlag());
                }
            });
            mCardContainer.addView(item);
            // One lock-state request per card that has a plate. The answers are matched to cards
            // by plate, not by order.
            if (!TextUtils.isEmpty(card.getPlateNumber())) {
                mHandler.getParkingCarLockInfo(card.getPlateNumber(), mParkingLot.getId());
            }
        }
    }

    /**
     * Shows the car's lock state on its card, with the button that turns it over.
     */
    private void showLockInfo(final ParkingCarLockInfoDTO info) {
        // The item is null when the cards were rebuilt without this plate, and the status is null
        // for an unknown code; either case leaves the card unchanged.
        View item = mCardContainer.findViewWithTag(info.getPlateNumber());
        final ParkingCarLockStatus status = ParkingCarLockStatus.fromCode(info.getLockStatus());
        if (item == null || status == null) {
            return;
        }
        ((TextView) item.findViewById(R.id.tv_lock_status)).setText(status == ParkingCarLockStatus.LOCK ? "已锁车" : "未锁车");
        TextView btnLock = (TextView) item.findViewById(R.id.btn_lock);
        btnLock.setText(status == ParkingCarLockStatus.LOCK ? "解锁" : "锁车");
        btnLock.setVisibility(View.VISIBLE);
        btnLock.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Asks for the opposite state: a locked car is unlocked, any other car is locked.
                lockParkingCar(info.getPlateNumber(), status == ParkingCarLockStatus.LOCK ? ParkingCarLockStatus.UNLOCK : ParkingCarLockStatus.LOCK);
            }
        });
    }

    private void lockParkingCar(String plateNumber, ParkingCarLockStatus status) {
        LockParkingCarCommand cmd = new LockParkingCarCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(mParkingLot.getId());
        cmd.setPlateNumber(plateNumber);
        cmd.setLockStatus(status.getCode());
        LockParkingCarRequest request = new LockParkingCarRequest(this, cmd);
        // The id routes the completion to its case in onRequestComplete, and mHandler is set as
        // the callback.
        request.setId(REQUEST_LOCK_PARKING_CAR);
        request.setRestCallback(mHandler);
        executeRequest(request.call());
    }

    private void showCarNums(List<String> plateNumbers) {
        mCarNumContainer.removeAllViews();
        // A null list leaves the chips cleared.
        if (plateNumbers == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final String plateNumber : plateNumbers) {
            TextView item = (TextView) inflater.inflate(R.layout.list_item_parking_car_num, mCarNumContainer, false);
            item.setText(plateNumber);
            // Tapping a chip fills in the plate field for the fee or search buttons.
            item.setOnClickListener(v -> mEtPlateNumber.setText(plateNumber));
            mCarNumContainer.addView(item);
        }
    }

    private void showRequests(List<ParkingCardRequestDTO> requests) {
        mRequestContainer.removeAllViews();
        if (requests == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ParkingCardRequestDTO request : requests) {
            TextView item = (TextView) inflater.inflate(R.layout.list_item_parking_card_request, mRequestContainer, false);
            item.setText(request.getPlateNumber() + "  " + requestStatusText(request));
            mRequestContainer.addView(item);
        }
    }

    /**
     * Maps a request's status code to its label, and returns an empty string for a code fromCode
     * does not know. A queueing request with ranking 3 reads "排队中，第3位", or just "排队中" without a
     * ranking. Statuses not named in the switch fall to the default label.
     */
    static String requestStatusText(ParkingCardRequestDTO request) {
        ParkingCardRequestStatus status = ParkingCardRequestStatus.fromCode(request.getStatus());
        if (status == null) {
            return "";
        }
        switch (status) {
            case INACTIVE:
                return "已取消";
            case AUDITING:
                return "待审核";
            case QUEUEING:
                return request.getRanking() == null ? "排队中" : "排队中，第" + request.getRanking() + "位";
            case PROCESSING:
                return "待办理";
            case SUCCEED:
                return "办理成功";
            default:
                return "已开通";
        }
    }

    /**
     * The plate number typed in, or null after asking for one.
     */
    private String plateNumber() {
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        if (plateNumber.isEmpty()) {
            ToastManager.showToastShort(this, "请输入车牌号");
            return null;
        }
        // Trimmed and upper-cased with Locale.ROOT, so the result does not depend on the device
        // locale.
        return plateNumber.toUpperCase(Locale.ROOT);
    }

    private void chooseParkingLot() {
        // With fewer than two lots there is nothing to choose, so the dialog does not open.
        if (mParkingLots.size() < 2) {
            return;
        }
        if (mLotDialog == null) {
            List<BottomDialogItem> items = new ArrayList<>();
            for (int i = 0; i < mParkingLots.size(); i++) {
                items.add(new BottomDialogItem(i, mParkingLots.get(i).getName()));
            }
            mLotDialog = new BottomDialog(this, items, item -> {
                // The id is checked against the current list.
                if (item.getId() >= 0 && item.getId() < mParkingLots.size()) {
                    showParkingLot(mParkingLots.get(item.getId()));
                }
            });
        }
        mLotDialog.show();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Before a lot is shown, or when the community has none, every click is ignored.
            if (mParkingLot == null) {
                return;
            }
            String plateNumber;
            switch (v.getId()) {
                case R.id.tv_parking_lot_name:
                    chooseParkingLot();
                    break;
                case R.id.btn_apply_card:
                    // The lot goes over as JSON, which ApplyCardActivity parses back.
                    ApplyCardActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(mParkingLot));
                    break;
                case R.id.btn_temp_fee:
                    plateNumber = plateNumber();
                    if (plateNumber != null) {
                        TempCardRechargeActivity.actionActivity(ParkActivity.this, mParkingLot.getId(), plateNumber,
                                mParkingLot.getTempFeeDiscount(), mParkingLot.getTempFeeDiscountFlag());
                    }
                    break;
                case R.id.btn_search_car:
                    plateNumber = plateNumber();
                    if (plateNumber != null) {
                        // A placeholder that is replaced by the result, or cleared if the request
                        // quits.
                        mTvCarLocation.setText("正在查找车辆...");
                        mHandler.getCarLocation(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                                mParkingLot.getId(), plateNumber);
                    }
                    break;
            }
        }
    };

    ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // The lot list decides the whole screen: finished without lots (an error), it shows the failed scene; a
            // success replaces it in onComplete.
            if (request.getId() == 999 && (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT)) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }
            // The location request quitting without a result clears the placeholder.
            if (request.getId() == 1010 && state == RestRequestBase.RestState.QUIT) {
                mTvCarLocation.setText(null);
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void progressShow() {
            showProgress();
        }

        @Override
        public void progressHide() {
            hideProgress();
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
            executeRequest(request);
        }
    };

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on request id, and each case casts the response to the type its request
        // returns.
        switch (request.getId()) {
            case 999: // parking lots
                List<ParkingLotDTO> lots = ((ListParkingLotsRestResponse) response).getResponse();
                mParkingLots = lots == null ? new ArrayList<ParkingLotDTO>() : lots;
                // Drops the dialog built for the old list.
                mLotDialog = null;
                if (mParkingLots.isEmpty()) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    return;
                }
                // The first lot is shown by default.
                showParkingLot(mParkingLots.get(0));
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case 9999: // the user's cards
                showCards(((GetParkingCardsRestResponse) response).getResponse());
                break;
            case 9998: // a car's lock state
                ParkingCarLockInfoDTO lockInfo = ((GetParkingCarLockInfoRestResponse) response).getResponse();
                if (lockInfo != null) {
                    showLockInfo(lockInfo);
                }
                break;
            case REQUEST_LOCK_PARKING_CAR:
                // The plate is read back from the request's command, and that car's lock state is
                // asked for again to refresh the button.
                mHandler.getParkingCarLockInfo(((LockParkingCarCommand) request.getCommand()).getPlateNumber(), mParkingLot.getId());
                break;
            case 1008: // the user's plate numbers
                showCarNums(((GetParkingCarNumsRestResponse) response).getResponse());
                break;
            case 1009: // free spaces
                ParkingFreeSpaceNumDTO freeSpace = ((GetFreeSpaceNumRestResponse) response).getResponse();
                // Clears the line when the count is missing.
                mTvFreeSpace.setText(freeSpace == null || freeSpace.getFreeSpaceNum() == null ? null
                        : "空余车位：" + freeSpace.getFreeSpaceNum() + "个");
                break;
            case 1010: // car location
                ParkingCarLocationDTO location = ((GetCarLocationRestResponse) response).getResponse();
                // A missing or blank location shows the not-found text.
                mTvCarLocation.setText(location == null || TextUtils.isEmpty(location.getLocation()) ? "未找到该车辆"
                        : "车辆位置：" + location.getLocation());
                break;
            case 1012: // card types to apply for
                // The apply button is shown only when the lot has card types to apply for.
                mBtnApplyCard.setVisibility(CollectionUtils.isEmpty(((ListParkingCardRequestTypesRestResponse) response).getResponse())
                        ? View.GONE : View.VISIBLE);
                break;
            case 2002: // the user's card requests
                showRequests(((ListParkingCardRequestsRestResponse) response).getResponse());
                break;
        }
    }
}
