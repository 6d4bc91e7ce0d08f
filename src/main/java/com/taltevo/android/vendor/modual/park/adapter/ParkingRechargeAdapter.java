/*
 * Backs the recharge rate grid with one row per rate: its name, its price after ¥, and a discount
 * mark whose visibility depends on one flag shared by every row. getView reuses convertView when
 * it is given, so every view in the row is set again each time and a reused row keeps nothing from
 * before.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The recharge rates of a monthly card, for the grid of CardRechargeActivity: each rate's name and price, marked as
 * discounted when the lot's monthly discount flag is SUPPORT.
 */
public class ParkingRechargeAdapter extends BaseAdapter {

    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

    private final List<ParkingRechargeRateDTO> mList;
    private final Byte mMonthlyDiscountFlag;

    public ParkingRechargeAdapter(List<ParkingRechargeRateDTO> list, Byte monthlyDiscountFlag) {
        mList = list;
        mMonthlyDiscountFlag = monthlyDiscountFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such check, so it depends on positions
        // staying below getCount.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ParkingRechargeRateDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_parking_recharge_rate, parent, false);
        }
        // A null price sets the price text to null; otherwise a price of 120 shows "¥120" and 99.5
        // shows "¥99.5".
        ParkingRechargeRateDTO rate = getItem(position);
        ((TextView) view.findViewById(R.id.tv_rate_name)).setText(rate.getRateName());
        ((TextView) view.findViewById(R.id.tv_price)).setText(rate.getPrice() == null ? null : "¥" + FORMAT.format(rate.getPrice()));
        // A null flag means no mark. The flag belongs to the adapter, so all rows show or hide the
        // mark together.
        boolean discount = mMonthlyDiscountFlag != null && mMonthlyDiscountFlag == ParkingConfigFlag.SUPPORT.getCode();
        view.findViewById(R.id.tv_discount).setVisibility(discount ? View.VISIBLE : View.GONE);
        return view;
    }
}
