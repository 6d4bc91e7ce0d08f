/*
 * A generic list adapter over the given list. getView reuses rows, shows getName for each item and
 * marks it through isSelect; subclasses compare against curScopeId, which setCurScopeId updates
 * before redrawing the rows.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

/**
 * The rows of a scope list: each scope's name, the current one marked. Subclasses say how a scope is named and
 * whether it is the current one.
 */
public abstract class ScopeLisAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;
    /**
     * Protected so that subclasses can compare it against an item in isSelect; set through
     * setCurScopeId.
     */
    protected long curScopeId;

    public ScopeLisAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String getName(T dto);

    protected abstract boolean isSelect(T dto);

    public void setCurScopeId(long curScopeId) {
        this.curScopeId = curScopeId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_scope, parent, false);
        }
        T dto = getItem(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        View imgSelected = convertView.findViewById(R.id.img_selected);
        tvName.setText(getName(dto));
        boolean selected = isSelect(dto);
        // The selected state is applied to both the name and the mark. INVISIBLE, unlike GONE,
        // keeps the mark's space, so names line up on every row.
        tvName.setSelected(selected);
        imgSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
