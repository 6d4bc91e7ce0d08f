/*
 * Turns a list of groups into list rows, each with an avatar, a display name and an optional
 * description. The adapter reads the caller's list directly, so the caller changes that list and
 * then calls notifyDataSetChanged to refresh the rows.
 */
package com.taltevo.android.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/**
 * Rows of groups: avatar, name (or alias) and description.
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupDTO> mGroups;

    public GroupAdapter(Context context, List<GroupDTO> groups) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public GroupDTO getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position when the group has no id, so a group at position 3 without an
        // id gets id 3.
        Long id = mGroups.get(position).getId();
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; every field is set again so no data from
        // another group remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_group, parent, false);
        }
        GroupDTO group = getItem(position);
        RequestManager.applyPortrait((CircleImageView) view.findViewById(R.id.img_avatar), R.drawable.default_avatar_group,
                group.getAvatarUrl());
        ((TextView) view.findViewById(R.id.tv_display_name)).setText(TextUtils.isEmpty(group.getName()) ? group.getAlias() : group.getName());
        TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        desc.setText(group.getDescription());
        // An empty description hides the view instead of leaving a blank line.
        desc.setVisibility(TextUtils.isEmpty(group.getDescription()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
