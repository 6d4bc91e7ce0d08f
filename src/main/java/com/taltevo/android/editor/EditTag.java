/*
 * Shows the tag row in the shared text-input layout, with a blank marker instead of a required
 * asterisk. Its trimmed text is reported as the field's string, checkValid accepts any value, and
 * no draft is read or written.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The tag (topic) row of a post editor: an optional short label the post is filed under.
 */
public class EditTag extends EditView {
    private final String mTitle;
    private final String mHint;
    /**
     * Holds the initial tag, which is read only until the view exists; after that the EditText
     * holds the value.
     */
    private String mTag;
    private View mView;
    private EditText mEditText;

    public EditTag(String tagName, String title, String hint, String tag) {
        super(tagName);
        mTitle = title;
        mHint = hint;
        mTag = tag;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The row is built once and cached, so later calls return the same view. The visibility
        // flag from EditView is applied only at this first build.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_text_input, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(" ");
            mEditText = (EditText) mView.findViewById(R.id.edit_text);
            mEditText.setHint(mHint);
            mEditText.setText(mTag);
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    public String getTag() {
        // Before getView the stored tag is returned as it is, with null as empty; afterwards the
        // typed text is trimmed, so "  news " becomes "news".
        return mEditText == null ? (mTag == null ? "" : mTag) : mEditText.getText().toString().trim();
    }

    @Override
    public String getString() {
        return getTag();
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
