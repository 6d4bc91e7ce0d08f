/*
 * Turns a list of door authorisations into rows of the record list. The adapter works on the
 * caller's list itself, so the caller changes that list and calls notifyDataSetChanged to update
 * the rows. getView fills one row per entry from its DTO and formats both times through time.
 */
package com.taltevo.android.plugin.accesscontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.DoorAuthStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The rows of the authorisation records: the visitor, the door, the time span and whether the authorisation holds.
 */
public class AuthorizerecordAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<DoorAuthDTO> dataList;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public AuthorizerecordAdapter(Context context, List<DoorAuthDTO> dataList) {
        this.inflater = LayoutInflater.from(context);
        // Kept by reference, not copied.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public DoorAuthDTO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_authorize_record, parent, false);
        }
        DoorAuthDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(
                (dto.getNickname() == null ? "" : dto.getNickname() + " ") + (dto.getPhone() == null ? "" : dto.getPhone()));
        ((TextView) convertView.findViewById(R.id.tv_door_name)).setText(dto.getDoorName());
        ((TextView) convertView.findViewById(R.id.tv_valid_time)).setText(time(dto.getValidFromMs()) + " 至 " + time(dto.getValidEndMs()));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(
                DoorAuthStatus.fromCode(dto.getStatus()) == DoorAuthStatus.VALID ? "有效" : "已失效");
        return convertView;
    }

    private String time(Long ms) {
        // Null gives an empty string instead of a formatted time.
        return ms == null ? "" : dateFormat.format(new Date(ms));
    }
}
