/*
 * Merges header views, an inner adapter's rows and footer views into one list by shifting
 * positions: positions below the header count are headers, positions at or past the header count
 * plus the inner count are footers, and the rest go to the inner adapter minus the header count.
 * Each header and footer gets its own view type, its key in the sparse array, so
 * onCreateViewHolder can find its fixed view by type alone. addHeaderView and addFootView do not
 * notify the list, so views added after it is shown appear only after a later notify.
 */
package com.taltevo.android.comment.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the header views, then the rows of the wrapped adapter, then the footer views, in one RecyclerView.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The nth header gets type 100000+n and the nth footer 200000+n; an inner adapter whose view
     * types fall in these ranges would have its rows taken for a header or footer in
     * onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so keys rise in insertion order; with two
        // headers the next gets 100002, and keyAt(position) in getItemViewType depends on that
        // order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public void removeAllFooterViews() {
        mFootViews.clear();
        notifyDataSetChanged();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= mHeaderViews.size() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 inner rows, position 7 gives footer index 7 - 2 - 5 =
            // 0, the first footer's key.
            return mFootViews.keyAt(position - mHeaderViews.size() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFootViews.get(viewType);
        }
        if (view != null) {
            // a header or footer view is one fixed view: detach it from a parent it may still have
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header and footer views carry their own content, so there is nothing to bind and the
            // inner adapter never sees these positions.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getRealItemCount() + mFootViews.size();
    }
}
