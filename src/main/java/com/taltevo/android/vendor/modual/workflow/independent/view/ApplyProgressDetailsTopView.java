/*
 * Builds and fills the header of a parking-card request's flow detail screen. getView inflates the
 * layout once, caches the child views and sets the filled-info block's first visibility from
 * ParkActivity.parkinglotMode. bindData makes sure those views exist, parses the case's custom
 * JSON into a ParkingCardRequestDTO, then fills the status label, queue ranking and each info row,
 * hiding rows that have no value. The raw JSON is kept in mJsonData so that a tap on the info
 * block can pass it to VerifyInfoActivity.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.VerifyInfoActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseDetailDTO;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingCardRequestStatus;
import com.taltevo.rest.parking.ParkingRequestFlowType;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 流程详情header
 */

public class ApplyProgressDetailsTopView extends BaseCaseInfoView {
    private static final String TAG = ApplyProgressDetailsTopView.class.getSimpleName();

    private TextView mTvState;// 申请状态(审核中,排队中,待处理)
    private LinearLayout mLayoutRanking;// 排队顺序布局
    private TextView mTvRankingNum;// 排队顺序
    private LinearLayout mLayoutInfo;//已填信息
    private TextView mTvPlateNum;// 车牌号
    private TextView mTvCardType;// 月卡类型
    private TextView mTvUserName;// 真实姓名
    private TextView mTvMobile;// 手机号
    private TextView mTvCompany;// 车牌所有人所属企业
    private TextView mTvApartment;// 所属部门
    private TextView mTvInvoiceType;// 开票类型
    private TextView mTvBrand;// 车辆品牌
    private TextView mTvColor;// 车辆颜色

    /**
     * Request parsed by the last bindData that got far enough to parse; stays null until a custom
     * object parses to a non-null value.
     */
    private ParkingCardRequestDTO mData;
    /**
     * Raw custom-object JSON read by the info-block click listener; it is set in bindData even
     * when empty, so a later tap then shows the no-data toast instead of opening
     * VerifyInfoActivity.
     */
    String mJsonData;
    /**
     * Kept for inflating, toasts, starting VerifyInfoActivity and dialing the owner's phone.
     */
    Context mContext;

    public ApplyProgressDetailsTopView(Context context, Bundle arguments) {
        super(context, arguments);
        this.mContext = context;
    }

    @Override
    public View getView() {
        // Inflates only on the first call and returns the cached container afterwards, so the view
        // fields below are null until getView has run once.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext)
                    .inflate(R.layout.view_apply_progress_details_top, null);
            mLayoutInfo = (LinearLayout) mContainer.findViewById(R.id.layout_info);
            mTvState = (TextView) mContainer.findViewById(R.id.tv_state);
            mLayoutRanking = (LinearLayout) mContainer.findViewById(R.id.layout_ranking);
            mTvRankingNum = (TextView) mContainer.findViewById(R.id.tv_ranking_num);
            mTvPlateNum = (TextView) mContainer.findViewById(R.id.tv_plate_num);
            mTvCardType = (TextView) mContainer.findViewById(R.id.tv_card_type);
            mTvUserName = (TextView) mContainer.findViewById(R.id.tv_user_name);
            mTvMobile = (TextView) mContainer.findViewById(R.id.tv_mobile);
            mTvCompany = (TextView) mContainer.findViewById(R.id.tv_company);
            mTvApartment = (TextView) mContainer.findViewById(R.id.tv_apartment);
            mTvInvoiceType = (TextView) mContainer.findViewById(R.id.tv_invoice_type);
            mTvBrand = (TextView) mContainer.findViewById(R.id.tv_brand);
            mTvColor = (TextView) mContainer.findViewById(R.id.tv_color);
            // Sets the first visibility of the info block from the mode; a mode matching none of
            // the three codes leaves the layout's own visibility. bindData later overrides this
            // from the attachments once a request parses.
            if (ParkActivity.parkinglotMode == ParkingRequestFlowType.QUEQUE.getCode()) {
                mLayoutInfo.setVisibility(View.GONE);
            } else if (ParkActivity.parkinglotMode == ParkingRequestFlowType.SEMI_AUTOMATIC.getCode()) {
                mLayoutInfo.setVisibility(View.VISIBLE);
            } else if (ParkActivity.parkinglotMode == ParkingRequestFlowType.INTELLIGENT.getCode()) {
                mLayoutInfo.setVisibility(View.VISIBLE);
            }

            mLayoutInfo.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Guards against a tap before any data is bound, or after a case whose custom
                    // object was empty.
                    if (TextUtils.isEmpty(mJsonData)) {
                        ToastManager.showToastShort(mContext, "无相关数据包");
                        return;
                    }
                    VerifyInfoActivity.actionActivity(mContext, mJsonData);
                }
            });
        }
        return mContainer;
    }

    @Override
    public void bindData(FlowCaseDetailDTO caseDTO) {
        // Lets callers bind before asking for the view, since every branch below writes to the
        // cached child views.
        if (mContainer == null) {
            getView();
        }
        // Early returns here and below leave whatever an earlier bind put on screen, apart from
        // mJsonData, which is replaced first.
        if (caseDTO == null) {
            return;
        }

        mJsonData = caseDTO.getCustomObject();
        if (TextUtils.isEmpty(mJsonData)) {
            return;
        }

        // If parsing yields null, the method stops before touching any row.
        mData = GsonHelper.fromJson(mJsonData, ParkingCardRequestDTO.class);

        if (mData == null) {
            return;
        }

        // A missing status is treated as 0, so it takes whichever branch has code 0, or none, and
        // then the state text is left as it was.
        byte status = mData.getStatus() == null ? 0 : mData.getStatus();

        // Of these branches only QUEUEING shows the ranking layout; the others hide it.
        if (status == ParkingCardRequestStatus.INACTIVE.getCode()) {
            mTvState.setText("已取消");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.AUDITING.getCode()) {
            mTvState.setText("待审核");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.QUEUEING.getCode()) {
            mTvState.setText("排队中");
            mLayoutRanking.setVisibility(View.VISIBLE);
        } else if (status == ParkingCardRequestStatus.PROCESSING.getCode()) {
            mTvState.setText("待办理");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.SUCCEED.getCode()) {
            mTvState.setText("办理成功");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.OPENED.getCode()) {
            mTvState.setText("已开通");
            mLayoutRanking.setVisibility(View.GONE);
        }

        // Each row below is hidden with GONE when its value is empty, and nothing in this method
        // makes it visible again, so one view instance keeps rows hidden by an earlier bind.
        if (!Utils.isNullString(mData.getPlateNumber())) {
            mTvPlateNum.setText(mData.getPlateNumber());
        } else {
            mContainer.findViewById(R.id.plate_num_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getCardTypeName())) {
            mTvCardType.setText(mData.getCardTypeName());
        } else {
            mContainer.findViewById(R.id.layout_card_type).setVisibility(View.GONE);
        }

        // Runs after the status block, so a null ranking hides the ranking layout even for
        // QUEUEING. For example, QUEUEING with ranking 3 shows "3", and QUEUEING with no ranking
        // shows no ranking layout.
        if (mData.getRanking() == null) {
            mLayoutRanking.setVisibility(View.GONE);
        } else {
            mTvRankingNum.setText(String.valueOf(mData.getRanking()));
        }

        if (!Utils.isNullString(mData.getPlateOwnerName())) {
            mTvUserName.setText(mData.getPlateOwnerName());
        } else {
            mContainer.findViewById(R.id.user_name_container).setVisibility(View.GONE);
        }

        // Copied into a final local so that the click listener dials the number from this bind.
        final String plateOwnerPhone = mData.getPlateOwnerPhone();
        if (!Utils.isNullString(plateOwnerPhone)) {
            mTvMobile.setText(plateOwnerPhone);
            // setFlags replaces every paint flag with underline only, which clears anti-aliasing,
            // so it is switched back on in the next line.
            mTvMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvMobile.getPaint().setAntiAlias(true);
            mTvMobile.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (!Utils.isNullString(plateOwnerPhone)) {
                        DeviceUtils.call(mContext, plateOwnerPhone);
                    }
                }
            });
        } else {
            mContainer.findViewById(R.id.mobile_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getPlateOwnerEntperiseName())) {
            mTvCompany.setText(mData.getPlateOwnerEntperiseName());
        } else {
            mContainer.findViewById(R.id.company_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getApartmentName())) {
            mTvApartment.setText(mData.getApartmentName());
        } else {
            mContainer.findViewById(R.id.apartment_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getInvoiceName())) {
            mTvInvoiceType.setText(mData.getInvoiceName());
        } else {
            mContainer.findViewById(R.id.invoice_type_container).setVisibility(View.GONE);
        }

        // Brand and series are joined with no separator, and an empty part becomes "". A brand "X"
        // with no series shows "X", and both "X" and "Y" show "XY". The row is hidden only when
        // both are empty.
        if (!Utils.isNullString(mData.getCarBrand()) || !Utils.isNullString(mData.getCarSerieName())) {
            mTvBrand.setText(
                    (Utils.isNullString(mData.getCarBrand()) ? "" : mData.getCarBrand())
                            + (Utils.isNullString(mData.getCarSerieName()) ? "" : mData.getCarSerieName()));
        } else {
            mContainer.findViewById(R.id.brand_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getCarColor())) {
            mTvColor.setText(mData.getCarColor());
        } else {
            mContainer.findViewById(R.id.color_container).setVisibility(View.GONE);
        }

        // Decides last whether the info block is visible, overriding the mode-based choice made in
        // getView: it is hidden with no attachments and shown with one or more.
        if (CollectionUtils.isEmpty(mData.getAttachments())) {
            mLayoutInfo.setVisibility(View.GONE);
        } else {
            mLayoutInfo.setVisibility(View.VISIBLE);
        }
    }
}
