/*
 * Shows a list of PostDTOs kept as the reference given; a null list counts as empty. Row views are
 * reused when the list offers them, and item ids come from each post's id with the position as a
 * fallback.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * The rows of a post search's results: subject (or the start of the content), creator and time.
 */
public class PostResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<PostDTO> postDTOs;

    public PostResultAdapter(Activity activity, List<PostDTO> postDTOs) {
        this.activity = activity;
        this.postDTOs = postDTOs;
    }

    @Override
    public int getCount() {
        return postDTOs == null ? 0 : postDTOs.size();
    }

    @Override
    public PostDTO getItem(int position) {
        return postDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = getItem(position).getId();
        // A post without an id uses its position, so row 3 gets id 3.
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_post_result, parent, false);
        }
        PostDTO dto = getItem(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvCreator = (TextView) convertView.findViewById(R.id.tv_display_name);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_display_time);
        // When the subject is empty, the content stands in as the title.
        tvTitle.setText(TextUtils.isEmpty(dto.getSubject()) ? dto.getContent() : dto.getSubject());
        tvCreator.setText(dto.getCreatorNickName());
        // A post without a create time shows an empty time.
        tvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTime(dto.getCreateTime().getTime(), activity));
        return convertView;
    }
}
