/*
 * Shows the names of the certification forms, one text row each, from a list held by reference.
 */
package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.ui.user.FormSourceDTO;

import java.util.List;

/**
 * The forms one may apply for certification with, by name.
 */
public class ApplyCertifyAdapter extends BaseAdapter {
    /**
     * Read live by getCount and getItem; must not be null.
     */
    private final List<FormSourceDTO> mForms;

    public ApplyCertifyAdapter(List<FormSourceDTO> forms) {
        mForms = forms;
    }

    @Override
    public int getCount() {
        return mForms.size();
    }

    @Override
    public FormSourceDTO getItem(int position) {
        return mForms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, otherwise inflates item_address_text. The name is
        // set on every call, so a reused row shows the current form.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_text, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getFormName());
        return view;
    }
}
