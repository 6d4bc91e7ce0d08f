/*
 * Binds community search results to rows showing each community's name and city. Rows are inflated
 * with the context given at construction, and the list is held by reference.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * Communities found by a search: name and city.
 */
public class CommunityAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Read live by getCount and getItem. When the owner replaces the results, they show after the
     * view is notified.
     */
    private final List<CommunityDTO> mCommunities;

    public CommunityAdapter(Context context, List<CommunityDTO> communities) {
        mContext = context;
        mCommunities = communities;
    }

    @Override
    public int getCount() {
        return mCommunities.size();
    }

    @Override
    public CommunityDTO getItem(int position) {
        return mCommunities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when the results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given. Both name and city are set on every call, so a
        // reused row never shows the previous community.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_community, parent, false);
        CommunityDTO community = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(community.getName());
        ((TextView) view.findViewById(R.id.tv_city)).setText(community.getCityName());
        return view;
    }
}
