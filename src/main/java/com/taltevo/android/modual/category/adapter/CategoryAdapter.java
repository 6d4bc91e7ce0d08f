/*
 * Adapter for a ListView of CategoryDTO rows in the platform's checked-list layout; each row shows
 * the category's name and is checked when its id equals the id last given to setCheckId. The list
 * is held, not copied, so changes to it appear after notifyDataSetChanged.
 */
package com.taltevo.android.modual.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

/**
 * Rows of a category list: each category's name, the one of the checked id marked. The list is kept by reference.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CategoryDTO> mCategories;
    /**
     * Starts at 0, so before setCheckId is called only a category whose id is 0 is checked.
     */
    private long mCheckId;

    public CategoryAdapter(Context context, List<CategoryDTO> categories) {
        mContext = context;
        mCategories = categories;
    }

    public void setCheckId(long checkId) {
        mCheckId = checkId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public CategoryDTO getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CategoryDTO category = getItem(position);
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(category.getName());
        // A null id is never checked; otherwise the id is compared by value, so id 5 with mCheckId
        // 5 is checked.
        textView.setChecked(category.getId() != null && category.getId() == mCheckId);
        return convertView;
    }
}
