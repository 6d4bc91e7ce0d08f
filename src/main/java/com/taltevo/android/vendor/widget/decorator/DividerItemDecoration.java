/*
 * Reserves space after every child through item offsets and then paints the divider into that
 * space in onDraw, which runs before the children are drawn. Both paths use the same thickness.
 */
package com.taltevo.android.vendor.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawn after each item of a linear recycler list (below it in a vertical list, to its right in a
 * horizontal one), as thick as {@link #setHeight(int)} says or else as the drawable's own size.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;
    /**
     * -1 means unset, so the drawable decides; 0 is a real value and reserves no space.
     */
    private int mHeight = -1;

    /**
     * @param orientation {@link LinearLayoutManager#VERTICAL} or {@link LinearLayoutManager#HORIZONTAL}
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
    }

    /**
     * The divider's thickness in pixels.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    private int thickness() {
        // An explicit height wins even with no drawable, which then leaves an empty gap.
        if (mHeight >= 0) {
            return mHeight;
        }
        if (mDivider == null) {
            return 0;
        }
        // Drawables without an intrinsic size report -1, clamped here to 0; a 2 px tall shape
        // gives 2 px in a vertical list.
        return Math.max(0, mOrientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the same trailing space as the others.
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = thickness();
        // Only children currently attached are painted, one divider each.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider attached to a child that an item
                // animation is moving.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The divider spans the list's padded width, not the child's.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
