package com.taltevo.android.vendor.modual.propertyrepairflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseType;

import java.util.List;

/**
 * The rows of the repair flow's pickers. Type 0 lists items to open (an arrow on each), type 1 single choice
 * (an arrow where the item has children, a tick on the chosen one), type 4 persons with their count of tasks in
 * hand (the row's object) and a tick on the chosen one.
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ChooseType> mList;
    private int mType;

    public GroupAdapter(Context context, List<ChooseType> list) {
        mContext = context;
        mList = list;
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ChooseType getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_pr_choose, parent, false);
        }
        ChooseType item = getItem(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
        ImageView imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
        tvName.setText(item.getType());
        boolean arrow = mType == 0 || (mType == 1 && item.isHaveChildren());
        imgArrow.setVisibility(arrow ? View.VISIBLE : View.GONE);
        imgCheck.setVisibility(!arrow && item.isChoosen() ? View.VISIBLE : View.GONE);
        if (mType == 4 && item.getObject() != null) {
            tvCount.setText("处理中 " + item.getObject());
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        return convertView;
    }
}
