/*
 * Supplies community names to a material spinner and marks one row as checked with a visible flag
 * and a highlight background. setCheckedCommunity finds the row with indexOf, which relies on
 * equals, and then refreshes the list. getView reuses views and caches the looked-up children in a
 * holder stored in the view's tag.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinnerBaseAdapter;
import com.taltevo.rest.address.CommunityDTO;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends MaterialSpinnerBaseAdapter {

    private List<CommunityDTO> communityDTOs = new ArrayList<>();
    /**
     * This starts at 0, so the first row is shown as checked until a selection is made; it becomes
     * -1 when indexOf finds no match, and then no row is marked.
     */
    private long checkedIndex = 0;

    public SpinnerAdapter(Context context, List<CommunityDTO> communityDTOs) {
        super(context);
        this.communityDTOs = communityDTOs;
    }

    @Override
    public CommunityDTO getItem(int position) {
        return this.communityDTOs.get(position);
    }

    @Override
    public int getCount() {
        return this.communityDTOs.size();
    }

    @Override
    public CommunityDTO get(int position) {
        return this.communityDTOs.get(position);
    }

    @Override
    public String getText(int position) {
        return this.communityDTOs.get(position).getName();
    }

    public void setCheckedCommunity(CommunityDTO dto) {
        // A null argument is ignored and the previous check is kept.
        if (dto != null) {
            this.checkedIndex = communityDTOs.indexOf(dto);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are inflated only when there is none to reuse.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_material_spinner, parent, false);
        }
        ViewHolder mHolder = getHolder(parent.getContext(), view);

        mHolder.textView.setText(getText(position));
        // Both branches set the flag and the background, so a reused view never keeps the previous
        // row's checked look.
        if (position == checkedIndex) {
            mHolder.checkedFlag.setVisibility(View.VISIBLE);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.sdk_color_003));
        } else {
            mHolder.checkedFlag.setVisibility(View.INVISIBLE);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
        }
        return view;
    }

    private ViewHolder getHolder(Context context, View view) {
        // The holder is created once per inflated view and found again through the tag on reuse.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (null == viewHolder) {
            viewHolder = new ViewHolder(context, view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    private static class ViewHolder {

        private View checkedFlag;
        private TextView textView;

        private ViewHolder(Context context, View view) {
            this.checkedFlag = view.findViewById(R.id.view_checked_flag);
            this.textView = (TextView) view.findViewById(R.id.tv_tinted_spinner);
            // getLayoutDirection exists only from API 17, so on older devices the text direction
            // is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration configuration = context.getResources().getConfiguration();
                if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    this.textView.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }
        }
    }

}
