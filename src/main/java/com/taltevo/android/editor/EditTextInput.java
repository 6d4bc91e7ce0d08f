/*
 * Builds a titled single-line field over the shared text-input layout, keeping the text in mText
 * until the view exists and in the EditText afterwards. getString reads whichever one holds the
 * value. checkValid, saveDraft and useDraft go through getString and setText, so drafts round-trip
 * under the tag code from EditView. A character limit set before or after inflation takes effect
 * once an EditText exists.
 */
package com.taltevo.android.editor;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;

/**
 * A titled one-line text field of an editor (a post's subject, a form's text field). A required field left empty
 * is refused by checkValid.
 */
public class EditTextInput extends EditView {
    private final String mTag;
    private final String mTitle;
    private final String mHint;
    private String mText;
    /**
     * Read when the view is built, to choose between the asterisk and the blank marker, and on
     * each checkValid. Changing it later alters validation but not the marker already shown.
     */
    private boolean mRequired;
    /**
     * 0, the default, installs no length filter.
     */
    private int mTextNumLimit;

    private View mView;
    private EditText mEditText;

    public EditTextInput(int id, String tag, String name, String title, String hint, String content, boolean required) {
        super(name);
        this.id = id;
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mText = content;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_text_input, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mEditText = (EditText) mView.findViewById(R.id.edit_text);
            mEditText.setHint(mHint);
            mEditText.setText(mText);
            // Applied here because setTextNumLimit may have run before the EditText existed.
            applyLimit();
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean required) {
        mRequired = required;
    }

    public void setText(String text) {
        mText = text;
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    /**
     * At most this many characters can be typed (0: no limit).
     */
    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
        applyLimit();
    }

    private void applyLimit() {
        if (mEditText != null && mTextNumLimit > 0) {
            // Replaces the field's whole filter list with one length filter; a limit of 20, for
            // example, stops input at 20 characters.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextNumLimit)});
        }
    }

    @Override
    public String getString() {
        // The text is trimmed only when read from the EditText; before inflation the raw mText is
        // returned, with null as empty.
        return mEditText == null ? (mText == null ? "" : mText) : mEditText.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        // Whitespace-only input counts as empty because getString trims. The message is filled
        // with the title (empty if null), set as the field's error when the field exists, and also
        // shown as a toast.
        if (mRequired && TextUtils.isEmpty(getString())) {
            String tip = TaltevoApp.getContext().getString(R.string.editor_input_required, mTitle == null ? "" : mTitle);
            if (mEditText != null) {
                mEditText.setError(tip);
            }
            ToastManager.showToastShort(TaltevoApp.getContext(), tip);
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
        // Only an existing entry replaces the text; a missing key keeps the current value.
        String draft = bundle.get(getTagCode());
        if (draft != null) {
            setText(draft);
        }
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
        bundle.put(getTagCode(), getString());
    }
}
