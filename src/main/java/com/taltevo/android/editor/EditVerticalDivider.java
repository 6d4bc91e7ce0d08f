package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * The thin line between two fields of a form, indented from the left or across the whole width. getView adds it to
 * the parent itself.
 */
public class EditVerticalDivider extends EditView {
    private final boolean mIndent;
    private View mView;

    public EditVerticalDivider(String tagName, boolean indent) {
        super(tagName);
        mIndent = indent;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_divider, parent, false);
            if (!mIndent) {
                mView.setPadding(0, 0, 0, 0);
            }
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
