/*
 * Shows the result of a temporary fee payment that failed. The error text from the arguments
 * replaces the layout's tip when there is one. The detail link opens the payment records in
 * VendorOrderActivity, and the back button closes the host activity. Build it with newInstance,
 * because the view reads its text from the arguments bundle that method sets.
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
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * 缴费失败: a temporary fee order that failed (the reason and the order's ParkingRechargeOrderDTO JSON in the
 * arguments): the reason, when there is one, the link to the payment records and the way back.
 */
public class TempCardRechargeFailFragment extends BaseFragment {

    /**
     * These are the argument keys; newInstance writes both, and onCreateView reads the error key
     * back with the same constant.
     */
    private static final String DATA_EXTRA_ERROR_DESC = "error_desc";
    private static final String DATA_EXTRA_DATA = "data";

    public static TempCardRechargeFailFragment newInstance(String errorDesc, String json) {
        TempCardRechargeFailFragment fragment = new TempCardRechargeFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_EXTRA_ERROR_DESC, errorDesc);
        bundle.putString(DATA_EXTRA_DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_temp_card_recharge_fail, container, false);
        // The arguments may be missing if the fragment was not built through newInstance, so this
        // gives null instead of failing; a null or empty text leaves tv_fail_tips with the
        // layout's own text.
        String errorDesc = getArguments() == null ? null : getArguments().getString(DATA_EXTRA_ERROR_DESC);
        if (!TextUtils.isEmpty(errorDesc)) {
            ((TextView) v.findViewById(R.id.tv_fail_tips)).setText(errorDesc);
        }
        v.findViewById(R.id.tv_detail).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                VendorOrderActivity.actionActivity(getActivity());
            }
        });
        v.findViewById(R.id.btn_back).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                getActivity().finish();
            }
        });
        return v;
    }
}
