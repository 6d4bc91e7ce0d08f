package com.taltevo.android.vendor.widget.spinner;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The rows a {@link MaterialSpinner} offers: each row's item and the text the spinner shows once it is chosen.
 */
public abstract class MaterialSpinnerBaseAdapter<T> extends BaseAdapter {
    protected final Context context;

    public MaterialSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract T getItem(int position);

    /**
     * The item of the row, handed to the spinner's listener when it is chosen.
     */
    public abstract T get(int position);

    /**
     * The text shown for the row once it is chosen.
     */
    public String getText(int position) {
        T item = get(position);
        return item == null ? "" : item.toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
