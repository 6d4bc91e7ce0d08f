/*
 * Keeps a longer text in mText and mirrors it into a title and content row. Tapping the row starts
 * DefaultMultiLineInputFragment through startActivityForResult with a request code derived from
 * id. onActivityResult accepts only that code with RESULT_OK and stores the returned "result"
 * extra. Setters may run before getView: they store their values, and updateViews does nothing
 * until the row exists. getString, checkValid and the draft methods all read mText.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.fragment.DefaultMultiLineInputFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * A titled field of longer text (a post's content, a form's multi-line field): the row shows the text, a tap opens
 * DefaultMultiLineInputFragment to write it, and its result comes back here. A required field left empty is refused
 * by checkValid.
 */
public class EditTextMultiLineInput extends EditView {
    /**
     * Each request code is this base plus the low byte of id.
     */
    private static final int REQUEST_CODE_BASE = 0x4100;

    private final Activity mActivity;
    private final String mHint;
    private String mTag;
    private String mTitle;
    private String mText;
    private boolean mRequired;
    private boolean mEditable = true;
    /**
     * Passed to the input screen; MAX_VALUE stands for no practical limit.
     */
    private int mTextNumLimit = Integer.MAX_VALUE;
    /**
     * -1 keeps the layout's own gravity for the content text.
     */
    private int mGravity = -1;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public EditTextMultiLineInput(Activity activity, int id, String name, String hint) {
        super(name);
        this.id = id;
        mActivity = activity;
        mHint = hint;
    }

    private int requestCode() {
        // For example, id 3 gives 0x4103, and id 259 gives 0x4103 as well, since only the low 8
        // bits count.
        return REQUEST_CODE_BASE + (id & 0xff);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_multi_line_input, parent, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mTvContent.setHint(mHint);
            if (mGravity != -1) {
                mTvContent.setGravity(mGravity);
            }
            // Fills in the title and text already stored through the setters.
            updateViews();
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Title, limit, hint, current text and editability are read at click time, so
                    // setter calls made after inflation still reach the input screen.
                    startActivityForResult(DefaultMultiLineInputFragment.buildIntent(mActivity, mTitle, mTextNumLimit, mHint, mText, mEditable),
                            requestCode());
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    private void updateViews() {
        if (mView == null) {
            return;
        }
        mTvTitle.setText(mTitle);
        mTvContent.setText(mText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, cancellations and a null intent are ignored. An intent
        // without the extra sets the text to null, which getString reports as empty.
        if (requestCode != requestCode() || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        setText(data.getStringExtra("result"));
    }

    public void setRequire(boolean required) {
        mRequired = required;
        // Before inflation only the flag is stored; getView reads it to draw the marker.
        if (mView != null) {
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(required ? "*" : " ");
        }
    }

    public void setInputTextGravity(int gravity) {
        mGravity = gravity;
        if (mTvContent != null) {
            mTvContent.setGravity(gravity);
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public void setTitle(String title) {
        mTitle = title;
        updateViews();
    }

    public void setText(String text) {
        mText = text;
        updateViews();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
    }

    @Override
    public String getString() {
        // Always reads mText, since the row only displays the text; the value is trimmed, with
        // null as empty.
        return mText == null ? "" : mText.trim();
    }

    @Override
    public boolean checkValid() {
        if (mRequired && TextUtils.isEmpty(getString())) {
            String tip = TaltevoApp.getContext().getString(R.string.editor_input_required, mTitle == null ? "" : mTitle);
            if (mTvContent != null) {
                mTvContent.setError(tip);
            }
            ToastManager.showToastShort(TaltevoApp.getContext(), tip);
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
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
