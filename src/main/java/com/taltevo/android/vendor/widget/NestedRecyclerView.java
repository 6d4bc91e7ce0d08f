/*
 * Decides on each touch event whether ancestors may take the gesture from this list, while still
 * passing every event on to the list itself. The down position is kept in two fields and each move
 * is compared against it, so the decision can change mid-gesture; up or cancel hands control back.
 */
package com.taltevo.android.vendor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A recycler list placed inside another scrolling view: while the finger moves along the list's own direction
 * the parents leave the gesture to it; a move across it goes to the parent.
 */
public class NestedRecyclerView extends RecyclerView {
    /**
     * Down coordinates in view pixels, meaningful only after an ACTION_DOWN of the current
     * gesture.
     */
    private float mDownX;
    private float mDownY;

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture at once so no ancestor intercepts before any movement is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A layout manager that is not a LinearLayoutManager or a subclass of it counts as
                // vertical.
                boolean horizontal = getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
                // Ties keep the claim. A horizontal list moved dx 30, dy 10 keeps ancestors
                // blocked, while a vertical list with the same move releases them.
                getParent().requestDisallowInterceptTouchEvent(horizontal ? dx >= dy : dy >= dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
