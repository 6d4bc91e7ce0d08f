/*
 * Adapts a list of EnterpriseDTO for a list view, showing each item's name in a reusable text row.
 * The list is held by reference, so the caller's changes appear once the adapter is notified.
 */
package com.taltevo.android.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.enterprise.EnterpriseDTO;

import java.util.List;

/**
 * Enterprises found by a search, by name.
 */
public class EnterpriseAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<EnterpriseDTO> mEnterprises;

    public EnterpriseAdapter(Context context, List<EnterpriseDTO> enterprises) {
        mContext = context;
        mEnterprises = enterprises;
    }

    @Override
    public int getCount() {
        return mEnterprises.size();
    }

    @Override
    public EnterpriseDTO getItem(int position) {
        return mEnterprises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its name text is reset.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return view;
    }
}
