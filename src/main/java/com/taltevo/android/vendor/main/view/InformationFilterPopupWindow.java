/*
 * Drops down a full-width list of information types built from two resource arrays, pairing ids
 * and titles by index. A tap closes the popup and passes the matching InformationType to the
 * listener, if one is set; getTypes exposes the same list the rows were built from. The window is
 * focusable and touchable outside, with a transparent background.
 */
package com.taltevo.android.vendor.main.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltevo.android.R;
import com.taltevo.android.forum.InformationType;

import java.util.ArrayList;
import java.util.List;

/**
 * The info flow's list of information types (categories, "all" first) dropped down under its title; the type
 * tapped goes to the OnItemClickListener and the list closes.
 */
public class InformationFilterPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(InformationType type);
    }

    private final List<InformationType> mTypes = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public InformationFilterPopupWindow(Activity activity) {
        super(activity);
        Resources res = activity.getResources();
        int[] ids = res.getIntArray(R.array.information_type_ids);
        String[] titles = res.getStringArray(R.array.information_type_titles);
        List<String> names = new ArrayList<>();
        // Pairs are taken up to the shorter array, e.g. five ids and four titles give four types,
        // so mTypes and names stay index-aligned and an adapter position indexes mTypes directly.
        for (int i = 0; i < ids.length && i < titles.length; i++) {
            mTypes.add(new InformationType(ids[i], titles[i]));
            names.add(titles[i]);
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(res.getColor(R.color.sdk_color_002));
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first; with no listener set, a tap only closes it.
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mTypes.get(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, colour 0, with nothing visible behind the list.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the types a tap maps
     * to.
     */
    public List<InformationType> getTypes() {
        return mTypes;
    }
}
