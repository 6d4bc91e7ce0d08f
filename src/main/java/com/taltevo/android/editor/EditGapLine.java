/*
 * Builds a fixed spacer once and returns the same view after that. It holds no value, always
 * passes validation and keeps nothing in drafts.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A gap of the given height between blocks of a form, with a line over and/or under it. getView adds it to the
 * parent itself.
 */
public class EditGapLine extends EditView {
    private final int mHeight;
    private final boolean mTopLine;
    private final boolean mBottomLine;
    private View mView;

    public EditGapLine(String tagName, int height, boolean topLine, boolean bottomLine) {
        super(tagName);
        mHeight = height;
        mTopLine = topLine;
        mBottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_gap_line, parent, false);
            // The height goes straight into the layout params, so it is in pixels.
            mView.findViewById(R.id.gap).getLayoutParams().height = mHeight;
            mView.findViewById(R.id.top_line).setVisibility(mTopLine ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.bottom_line).setVisibility(mBottomLine ? View.VISIBLE : View.GONE);
            // The view is attached here, so the caller must not add the returned view to a parent
            // again; Android refuses a child that already has a parent.
            parent.addView(mView);
        }
        return mView;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
