/*
 * Binds a list of lease building records to list rows, one row per record in list order. Each row
 * shows the record's poster image, name and address. Rows the list hands back are reused instead
 * of inflated again.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

import java.util.List;

/**
 * The park's lease buildings: poster, name and address.
 */
public class EnterpriseSettledAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, not copied. It must not be null, since getCount calls size on it, and the
     * owner must call notifyDataSetChanged after changing it.
     */
    private final List<LeaseBuildingDTO> mDTOs;

    public EnterpriseSettledAdapter(Context context, List<LeaseBuildingDTO> dtos) {
        mContext = context;
        mDTOs = dtos;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public LeaseBuildingDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different record once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. A recycled row has all three views overwritten below, so
        // nothing from its earlier record stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_lease_building, parent, false);
        }
        LeaseBuildingDTO dto = getItem(position);
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.img_poster), dto.getPosterUrl());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(dto.getAddress());
        return convertView;
    }
}
