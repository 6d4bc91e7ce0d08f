/*
 * Shows a row of columns side by side in a horizontal RecyclerView, one column per SectionList in
 * mSectionLists, each column a vertical scroll of text entries. A tap stores the entry as its
 * list's selection, redraws every column, then passes the entry and the previous column's selected
 * entry to the listener, which may clear and refill the lists. Changes made through clear and
 * addSectionList appear once updateUI or expand notifies the adapter. The view's height is either
 * a fixed value or wrap-content, switched through setHeight and setIsWrapContent.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A cascading picker: one column per SectionList (e.g. the department levels from the top down), each entry drawn
 * with its list's tag and colours, the selected one highlighted. Tapping an entry selects it and tells the
 * RefreshSectionListener (the entry, and the selected entry of the column before it); the listener rebuilds the
 * columns as it needs (clear, addSectionList, updateUI). expand/collapse show and hide it.
 */
public class SectionSelectView<T> {

    /**
     * Told of the entry tapped and of the entry selected in the column before (null in the first column).
     */
    public interface RefreshSectionListener<T> {
        void refresh(T current, T parent);
    }

    private final Context mContext;
    /**
     * Columns in display order, left to right: adapter position i binds the list at index i, and a
     * column's parent is the list at index i - 1.
     */
    private final List<SectionList<T>> mSectionLists = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private final ColumnAdapter mAdapter = new ColumnAdapter();
    private RefreshSectionListener<T> mRefreshSectionListener;
    private boolean mExpand;
    private boolean mWrapContent;
    /**
     * Height used when not wrapping content; it starts as MATCH_PARENT and is already applied when
     * the constructor builds the layout params.
     */
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SectionSelectView(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * One column of buildings, the first one selected.
     */
    public SectionSelectView(Context context, List<LeaseBuildingDTO> buildings, RefreshSectionListener listener) {
        this(context);
        BuildingSectionList list = new BuildingSectionList();
        list.dtoList = buildings;
        // Seeding the selection makes this column count as selected for getSelectedSectionList and
        // gives a later second column a parent entry.
        list.currentSelectedPosition = 0;
        mSectionLists.add((SectionList) list);
        setRefreshSectionListener(listener);
    }

    public void setRefreshSectionListener(RefreshSectionListener<T> listener) {
        mRefreshSectionListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public View getView() {
        return mRecyclerView;
    }

    public void setHeight(int height) {
        mHeight = height;
        applyHeight();
    }

    public void setIsWrapContent(boolean wrapContent) {
        mWrapContent = wrapContent;
        applyHeight();
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // Wrap-content takes priority: while it is on, setHeight only stores the value, which
        // comes back once wrap-content is switched off.
        params.height = mWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mRecyclerView.setLayoutParams(params);
    }

    public void addSectionList(SectionList<T> sectionList) {
        if (sectionList != null) {
            // A null list is ignored; a new column shows only after updateUI.
            mSectionLists.add(sectionList);
        }
    }

    public SectionList<T> getItem(int index) {
        // An index outside the columns gives null instead of throwing.
        return index >= 0 && index < mSectionLists.size() ? mSectionLists.get(index) : null;
    }

    /**
     * The deepest column that has a selected entry, or null.
     */
    public SectionList<T> getSelectedSectionList() {
        // Scans from the last column back: with selections in columns 0 and 1 and none in column
        // 2, it returns column 1.
        for (int i = mSectionLists.size() - 1; i >= 0; i--) {
            if (mSectionLists.get(i).currentSelectedPosition != null) {
                return mSectionLists.get(i);
            }
        }
        return null;
    }

    public void clear() {
        // Drops every column without notifying the adapter, so updateUI must follow once the
        // columns are refilled.
        mSectionLists.clear();
    }

    public void updateUI() {
        mAdapter.notifyDataSetChanged();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        mExpand = true;
        mRecyclerView.setVisibility(View.VISIBLE);
        updateUI();
    }

    public void collapse() {
        mExpand = false;
        // Unlike expand there is no redraw here; hidden columns are redrawn when expand calls
        // updateUI.
        mRecyclerView.setVisibility(View.GONE);
    }

    private void onEntryClick(int column, int position) {
        SectionList<T> list = mSectionLists.get(column);
        list.currentSelectedPosition = position;
        T parent = null;
        if (column > 0) {
            SectionList<T> before = mSectionLists.get(column - 1);
            // The parent is taken only when the column to the left has a selection inside its
            // list; otherwise the listener gets null, as it does for column 0.
            if (before.currentSelectedPosition != null && before.currentSelectedPosition < before.dtoList.size()) {
                parent = before.getItem(before.currentSelectedPosition);
            }
        }
        T current = list.getItem(position);
        // The redraw comes before the listener so the highlight moves even if the listener changes
        // nothing; a listener that rebuilds the columns must call updateUI itself for its changes
        // to show.
        updateUI();
        if (mRefreshSectionListener != null) {
            mRefreshSectionListener.refresh(current, parent);
        }
    }

    private class ColumnHolder extends RecyclerView.ViewHolder {
        final LinearLayout entries;

        ColumnHolder(ScrollView column, LinearLayout entries) {
            super(column);
            this.entries = entries;
        }
    }

    private class ColumnAdapter extends RecyclerView.Adapter<ColumnHolder> {

        @Override
        public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ScrollView column = new ScrollView(mContext);
            LinearLayout entries = new LinearLayout(mContext);
            entries.setOrientation(LinearLayout.VERTICAL);
            column.addView(entries, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ColumnHolder(column, entries);
        }

        @Override
        public void onBindViewHolder(ColumnHolder holder, int column) {
            SectionList<T> list = mSectionLists.get(column);
            // Before the first layout the width is 0, so the display width stands in. Example:
            // 1080 px and 3 columns give each column 360 px; Math.max keeps the division defined
            // when there are no columns.
            int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : StaticUtils.getDisplayWidth();
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width / Math.max(1, getItemCount()),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.itemView.setBackgroundColor(list.listBackgroundColor);
            // Holders are recycled between columns, so the entries of the column bound before are
            // removed before this list's entries are added.
            holder.entries.removeAllViews();
            int padding = StaticUtils.dpToPixel(12);
            for (int i = 0; i < list.dtoList.size(); i++) {
                // The Integer selection is unboxed only after the null check; a null selection
                // leaves every entry in the default colours.
                boolean selected = list.currentSelectedPosition != null && list.currentSelectedPosition == i;
                TextView entry = new TextView(mContext);
                entry.setText(list.getTag(i));
                entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                entry.setGravity(Gravity.CENTER_VERTICAL);
                entry.setPadding(padding, padding, padding, padding);
                entry.setBackgroundColor(selected ? list.selectedItemColor : list.defaultItemColor);
                entry.setTextColor(selected ? list.selectedTextColor : list.defaultTextColor);
                // Final copies for the lambda, so each entry's click reaches onEntryClick with its
                // own column and row.
                final int columnIndex = column;
                final int position = i;
                entry.setOnClickListener(v -> onEntryClick(columnIndex, position));
                holder.entries.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public int getItemCount() {
            return mSectionLists.size();
        }
    }
}
