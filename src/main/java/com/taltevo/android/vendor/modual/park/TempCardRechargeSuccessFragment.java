/*
 * Displays the details of a successful recharge. newInstance stores the order as a JSON string in
 * the fragment arguments. onCreateView inflates the layout, binds the views, wires the back button
 * and then calls initData. initData rebuilds the DTO from that JSON and fills in the hint, the
 * plate number and the price. The back button finishes the host activity.
 */
package com.taltevo.android.vendor.modual.park;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.text.DecimalFormat;

public class TempCardRechargeSuccessFragment extends BaseFragment {
    private static final String TAG = TempCardRechargeSuccessFragment.class.getSimpleName();
    private static final String DATA_EXTRA_DATA = "data";
    /**
     * Up to two decimals with trailing zeros dropped: 20.50 prints as "20.5", 20.00 as "20" and
     * 3.456 as "3.46". One instance is shared by all fragments.
     */
    private static DecimalFormat format = new DecimalFormat("#.##");

    private TextView mTvTips;
    private TextView mTvPlateNumber;
    private TextView mTvPayAmount;
    private Button mBtnBack;

    private ParkingRechargeOrderDTO parkingRechargeOrderDTO;

    /**
     * data is the JSON form of a ParkingRechargeOrderDTO, as built by the result activity.
     */
    public static TempCardRechargeSuccessFragment newInstance(String data) {
        TempCardRechargeSuccessFragment fragment = new TempCardRechargeSuccessFragment();
        Bundle args = new Bundle();
        args.putString(DATA_EXTRA_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_temp_card_recharge_success, container, false);
        initView(view);
        initListener();
        // Runs last because it writes into the views bound by initView.
        initData();
        return view;
    }

    private void initView(View contentView) {
        mTvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        mTvPlateNumber = (TextView) contentView.findViewById(R.id.tv_plate_number);
        mTvPayAmount = (TextView) contentView.findViewById(R.id.tv_pay_amount);
        mBtnBack = (Button) contentView.findViewById(R.id.btn_back);
    }

    private void initListener() {
        mBtnBack.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        String data = getArguments().getString(DATA_EXTRA_DATA);
        parkingRechargeOrderDTO = GsonHelper.fromJson(data, ParkingRechargeOrderDTO.class);
        // The delay time is placed into the string resource, and Html.fromHtml lets that resource
        // carry markup.
        mTvTips.setText(Html.fromHtml(getString(R.string.temp_card_recharge_success_hint, parkingRechargeOrderDTO.getDelayTime())));
        // A null or empty plate number leaves the layout's own text in place, as does a null price
        // below.
        if(!TextUtils.isEmpty(parkingRechargeOrderDTO.getPlateNumber())){
            mTvPlateNumber.setText(parkingRechargeOrderDTO.getPlateNumber());
        }
        if(parkingRechargeOrderDTO.getPrice() != null){
            // The amount is shown in yuan, so a price of 12.5 displays as "12.5元".
            mTvPayAmount.setText(format.format(parkingRechargeOrderDTO.getPrice())+ "元");
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The click is dispatched on the view id, so only the back button reacts even though
            // the listener could be attached to other views.
            switch (v.getId()){
                case R.id.btn_back:
                    getActivity().finish();
                    break;
            }

        }
    };

}
