/*
 * Shows a caller-owned list of strings, one item_address_text row per string, set straight into
 * its name field.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

/**
 * Lines of text, one a row.
 */
public class SimpleListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Read live by getCount and getItem; must not be null.
     */
    private final List<String> mItems;

    public SimpleListAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given. The text is set on every call, so a reused row shows
        // the current string.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position));
        return view;
    }
}
