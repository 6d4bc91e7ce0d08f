/*
 * Binds each activity in a caller-owned list to one row showing its poster, subject, start time
 * and location. The adapter keeps the caller's list reference rather than a copy. Changes the
 * owner makes to that list show after the list view is notified.
 */
package com.taltevo.android.modual.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

/**
 * Rows of an activity list: poster, subject, time and place. The list is kept by reference.
 */
public class ActivityAdapter extends BaseAdapter {
    /**
     * getCount and getItem read this list on every call, so it must not be null.
     */
    private final List<ActivityDTO> mActivities;

    public ActivityAdapter(List<ActivityDTO> activities) {
        mActivities = activities;
    }

    @Override
    public int getCount() {
        return mActivities.size();
    }

    @Override
    public ActivityDTO getItem(int position) {
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is handed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity, parent, false);
        }
        ActivityDTO dto = getItem(position);
        // Every field is set on each call. A reused row therefore never keeps the poster or text
        // of the activity it showed before.
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.img_poster), dto.getPosterUrl());
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(dto.getSubject());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(dto.getStartTime());
        ((TextView) convertView.findViewById(R.id.tv_location)).setText(dto.getLocation());
        return convertView;
    }
}
