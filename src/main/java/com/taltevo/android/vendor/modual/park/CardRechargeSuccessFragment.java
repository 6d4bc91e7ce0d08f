/*
 * Shows the result of a paid monthly-card order. The tip text depends on the type, and the plate
 * number and amount come from the order JSON. Missing arguments give type 0 and no order, which
 * shows the recharge wording and leaves the plate and amount as the layout has them. The back
 * button finishes the host activity.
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
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.text.DecimalFormat;

/**
 * 充值成功: the paid order of a monthly card (its ParkingRechargeOrderDTO JSON in the arguments): a recharged card
 * ({@link CardRechargeResultActivity#TYPE_CARD_RECHARGE}) or a card opened by paying an approved application
 * ({@link CardRechargeResultActivity#TYPE_APPLY_PROCESS}), with the plate number and the amount paid.
 */
public class CardRechargeSuccessFragment extends BaseFragment {

    private static final String DATA_EXTRA_TYPE = "type";
    private static final String DATA_EXTRA_DATA = "data";
    /**
     * Prints up to two decimals with no trailing zeros: 120.50 becomes "120.5" and 100 becomes
     * "100".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

    /**
     * Both values travel in the arguments, so the fragment can be rebuilt from them.
     */
    public static CardRechargeSuccessFragment newInstance(int type, String json) {
        CardRechargeSuccessFragment fragment = new CardRechargeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_EXTRA_TYPE, type);
        bundle.putString(DATA_EXTRA_DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_card_recharge_success, container, false);
        // Any type other than TYPE_APPLY_PROCESS, including this default 0, gets the recharge
        // wording.
        int type = getArguments() == null ? 0 : getArguments().getInt(DATA_EXTRA_TYPE);
        ParkingRechargeOrderDTO order = getArguments() == null ? null
                : GsonHelper.fromJson(getArguments().getString(DATA_EXTRA_DATA), ParkingRechargeOrderDTO.class);

        ((TextView) v.findViewById(R.id.tv_tips)).setText(type == CardRechargeResultActivity.TYPE_APPLY_PROCESS
                ? "缴费成功，月卡已开通" : "充值成功");
        // A blank or missing plate leaves the layout's text in place.
        if (order != null && !TextUtils.isEmpty(order.getPlateNumber())) {
            ((TextView) v.findViewById(R.id.tv_plate_number)).setText(order.getPlateNumber());
        }
        // The amount is shown only when the order has a price.
        if (order != null && order.getPrice() != null) {
            ((TextView) v.findViewById(R.id.tv_pay_amount)).setText(FORMAT.format(order.getPrice()) + "元");
        }
        v.findViewById(R.id.btn_back).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Closes the whole result screen, not just the fragment.
                getActivity().finish();
            }
        });
        return v;
    }
}
