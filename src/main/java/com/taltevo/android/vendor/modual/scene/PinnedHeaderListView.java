/*
 * Draws one extra view, the pinned header, over the list's rows. The header is never added as a
 * child: onMeasure measures it, onLayout places it at the top, and configureHeaderView moves it by
 * the state the adapter reports for a position. The caller must set a header with
 * setPinnedHeaderView and an adapter that implements PinnedHeaderAdapter, or configureHeaderView
 * returns early. The flag mHeaderViewVisible is set by configureHeaderView and read by
 * dispatchDraw, which paints the header after the rows.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the section on top pinned above its rows, pushed up by the next section's
 * header. The adapter says, by {@link PinnedHeaderAdapter}, how the header stands at a position and fills it.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * The adapter's side of the contract: it reports one of the three states for a position and
     * fills the header view for that position.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Any value other than the three constants falls to the default branch of
         * configureHeaderView, which leaves the header where it was.
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position);
    }

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Stays false until configureHeaderView sees a VISIBLE or PUSHED_UP state, so nothing is drawn
     * before the first layout.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // A null view leaves the list's edge fade as it was.
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure and onLayout, which measure and place the new header.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without the interface leaves mAdapter null, so configureHeaderView does
        // nothing for it.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child of the list, so the list's own measure pass skips it and
            // it is measured here with the list's own specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // Placed at the top at full size first, then configureHeaderView shifts it if the next
            // section is pushing it up.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the first visible position.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position);
                // Lays the header out again only if a push-up had moved it, so the usual case
                // costs no layout pass.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                // The header slides so its bottom meets the first row's bottom. With a 40 px
                // header and a first row ending at 25, y is 25 - 40 = -15 and the header spans -15
                // to 25. If the row ends at 40 or lower, y is 0. If there is no first row, bottom
                // is taken as the header height, so y is 0.
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                mAdapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }
            default:
                break;
        }
        // Redraws in every state, so a header that has just gone is also erased.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after super.dispatchDraw, so the header lies on top of the rows beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
