/*
 * Adapts a list of service alliance categories to an AdapterView, inflating one layout per row and
 * filling it with the category's name and logo. The list is held by reference, so
 * ServiceAllianceCategoryListFragment refills that same list and calls notifyDataSetChanged to
 * show new data.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.List;

/**
 * The categories of a service alliance, each its icon and name (grid cells and list rows alike).
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero, so no rows are requested from it.
     */
    private final List<ServiceAllianceCategoryDTO> mData;

    public CategoryAdapter(List<ServiceAllianceCategoryDTO> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ServiceAllianceCategoryDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_alliance_category, parent, false);
        }
        ServiceAllianceCategoryDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getName());
        // The view and the logo URL go to RequestManager.applyPortrait on every bind, so a
        // recycled cell is handed the new category's logo.
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.iv_icon), dto.getLogoUrl());
        return convertView;
    }
}
