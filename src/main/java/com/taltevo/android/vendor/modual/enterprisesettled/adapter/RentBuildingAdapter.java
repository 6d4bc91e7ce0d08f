/*
 * Binds rentable spaces to list rows. Each row shows the poster, the building and apartment names
 * run together, and the area with a square-metre suffix. The rent appears only when the
 * rent-amount flag is on and the record has an amount. Rows are recycled, so every view is set
 * again on each bind.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import java.util.List;

/**
 * Spaces for rent: poster, building and apartment, area, and the rent only where the rent amount is configured to
 * show.
 */
public class RentBuildingAdapter extends BaseAdapter {
    private final List<BuildingForRentDTO> mDTOs;
    /**
     * May be null. Only the TrueOrFalseFlag.TRUE code turns the rent on; null or any other value
     * hides it on every row.
     */
    private final Byte mRentAmountFlag;

    public RentBuildingAdapter(List<BuildingForRentDTO> dtos, String actionType, Byte rentAmountFlag) {
        mDTOs = dtos;
        mRentAmountFlag = rentAmountFlag;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public BuildingForRentDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rent_building, parent, false);
        }
        BuildingForRentDTO dto = getItem(position);
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.img_poster), dto.getPosterUrl());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                (dto.getBuildingName() == null ? "" : dto.getBuildingName()) + (dto.getApartmentName() == null ? "" : dto.getApartmentName()));
        ((TextView) convertView.findViewById(R.id.tv_area)).setText(dto.getRentArea() == null ? "" : dto.getRentArea().toPlainString() + "㎡");
        TextView amount = (TextView) convertView.findViewById(R.id.tv_amount);
        // Checking the amount for null here guards the dereference in the setText call two lines
        // down.
        boolean showAmount = mRentAmountFlag != null && mRentAmountFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode()
                && dto.getRentAmount() != null;
        // Both visibility and text are set on every bind, because a recycled row may still show
        // the previous record's amount.
        amount.setVisibility(showAmount ? View.VISIBLE : View.GONE);
        amount.setText(showAmount ? dto.getRentAmount().toPlainString() : "");
        return convertView;
    }
}
