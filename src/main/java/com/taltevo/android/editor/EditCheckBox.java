/*
 * A check box row whose state comes from the widget once getView has built it and from the
 * constructor's value before that; getString encodes the state as "1" or "0".
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.taltevo.android.R;

/**
 * A yes/no option of an editor (a poll's multiple choice, its anonymity).
 */
public class EditCheckBox extends EditView {
    private final String mTitle;
    private boolean mChecked;
    private View mView;
    private CheckBox mCheckBox;

    public EditCheckBox(String tagName, String title, boolean checked) {
        super(tagName);
        mTitle = title;
        mChecked = checked;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_check_box, parent, false);
            mCheckBox = (CheckBox) mView.findViewById(R.id.cb_check);
            mCheckBox.setText(mTitle);
            mCheckBox.setChecked(mChecked);
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    public boolean isChecked() {
        // Before getView the constructor's value answers; afterwards the widget's current state
        // does, so the user's taps are seen.
        return mCheckBox == null ? mChecked : mCheckBox.isChecked();
    }

    @Override
    public String getString() {
        return isChecked() ? "1" : "0";
    }

    @Override
    public boolean checkValid() {
        // Either state is valid, so this row never stops the form from passing its check.
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
