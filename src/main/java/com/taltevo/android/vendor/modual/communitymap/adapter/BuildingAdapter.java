/*
 * Supplies rows for a list of searched buildings, one per DTO, each showing a display name and the
 * address. Rows are recycled through convertView, and the list is read directly on each call, so
 * changes to it show after the adapter is notified.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;

import java.util.List;

/**
 * Buildings found by a search: the alias (else the name) and the address.
 */
public class BuildingAdapter extends BaseAdapter {
    private final List<CommunityMapBuildingDTO> mDTOs;

    public BuildingAdapter(List<CommunityMapBuildingDTO> dtos) {
        mDTOs = dtos;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public CommunityMapBuildingDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the rows' order rather than the buildings
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; both text fields are set on
        // every call, so a recycled row never keeps another building's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_map_building, parent, false);
        }
        CommunityMapBuildingDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(!Utils.isNullString(dto.getAliasName()) ? dto.getAliasName() : dto.getName());
        ((TextView) convertView.findViewById(R.id.address)).setText(dto.getAddress());
        return convertView;
    }
}
