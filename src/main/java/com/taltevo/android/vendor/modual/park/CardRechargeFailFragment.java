/*
 * Shows a recharge failure screen from two string arguments: an error description and a JSON form
 * of a ParkingRechargeOrderDTO. onCreate copies the arguments into fields before onCreateView
 * runs. onCreateView then inflates the layout, binds the two text views and sets the detail click
 * handler. Last, it parses the JSON into mParkingRechargeOrderDTO and shows the error text when
 * there is any.
 */
package com.taltevo.android.vendor.modual.park;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

/**
 * <ul>
 * 充值失败 Fragment
 * <li>{@link CardRechargeFailFragment#errorDesc} 失败提示</li>
 * <li>{@link CardRechargeFailFragment#mJson} {@link ParkingRechargeOrderDTO} json 串</li>
 * </ul>
 */

public class CardRechargeFailFragment extends BaseFragment {

    private final String TAG = CardRechargeFailFragment.class.getSimpleName();

    /**
     * Filled in loadData from mJson, which CardRechargeResultActivity builds with
     * GsonHelper.toJson on the server DTO.
     */
    ParkingRechargeOrderDTO mParkingRechargeOrderDTO;

    private TextView mTvFailTips;
    private TextView mTvDetail;
    private String mJson;
    private String errorDesc;

    private static final String DATA_EXTRA_ERROR_DESC = "error_desc";
    private static final String DATA_EXTRA_DATA = "data";


    /**
     * Both values go into the fragment's arguments bundle, so Android restores them when it
     * recreates the fragment; either may be null.
     */
    public static CardRechargeFailFragment newInstance(String errorDesc, String json) {
        CardRechargeFailFragment fragment = new CardRechargeFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_EXTRA_ERROR_DESC, errorDesc);
        bundle.putString(DATA_EXTRA_DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_card_recharge_fail, container, false);
        initView(v);
        initListener();
        loadData();
        return v;
    }

    /**
     * Without arguments both fields stay null, the fail tips keep their layout text and mJson is
     * passed to GsonHelper as null.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if(bundle == null)
            return;
        errorDesc = bundle.getString(DATA_EXTRA_ERROR_DESC);
        mJson = bundle.getString(DATA_EXTRA_DATA);
    }

    private void initView(View v) {
        mTvFailTips = (TextView) v.findViewById(R.id.tv_fail_tips);
        mTvDetail = (TextView) v.findViewById(R.id.tv_detail);
    }

    private void initListener() {

        mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts VendorOrderActivity from the hosting activity.
                VendorOrderActivity.actionActivity(getActivity());
            }
        });
    }

    private void loadData() {

        mParkingRechargeOrderDTO = GsonHelper.fromJson(mJson, ParkingRechargeOrderDTO.class);
        // A null or empty description keeps whatever text the layout defines for tv_fail_tips.
        if(!TextUtils.isEmpty(errorDesc)){
            mTvFailTips.setText(errorDesc);
        }
    }

}
