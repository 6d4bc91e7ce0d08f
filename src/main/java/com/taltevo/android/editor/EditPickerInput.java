/*
 * Holds one chosen string in mText and shows it in mTvContent. A tap calls show, which builds a
 * single PickerView on the first tap, pins it to the bottom of the activity's content frame and
 * reuses it after that. Each show loads the current mDataList, and the confirm listener writes the
 * chosen item back through setText. getString and checkValid read the same text whether or not the
 * view exists yet.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled choice of a form among fixed values: a tap opens a PickerView at the bottom of the screen, its confirm
 * takes the value. A required field left empty is refused.
 */
public class EditPickerInput extends EditView {
    /**
     * The PickerView is built with this activity and added to its content frame.
     */
    private final Activity mActivity;
    private final String mTag;
    private final String mTitle;
    private final String mHint;
    private String mText;
    private boolean mRequired;
    /**
     * The field's own list: setDataList copies into it, and show hands it to the picker each time.
     */
    private final List<String> mDataList = new ArrayList<>();

    private View mView;
    private TextView mTvContent;
    private PickerView mPickerView;

    public EditPickerInput(Activity activity, int id, String tag, String name, String title, String hint, String content, boolean required) {
        super(name);
        this.id = id;
        mActivity = activity;
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mText = content;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_sub_menu_required, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            mTvContent.setHint(mHint);
            mTvContent.setText(mText);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    show();
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    final void show() {
        // With no values set, a tap does nothing.
        if (mDataList.isEmpty()) {
            return;
        }
        // Made and attached only once; later taps show the same picker.
        if (mPickerView == null) {
            mPickerView = new PickerView(mActivity);
            // android.R.id.content is the activity's root frame, so the picker lies over the form,
            // full width at the bottom.
            FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
            content.addView(mPickerView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                @Override
                public void onClick(int position) {
                    setText(mPickerView.getItem(position));
                }
            });
        }
        // Loaded on every show, so a list changed by setDataList after the first tap shows up on
        // the next one.
        mPickerView.setDataList(mDataList);
        mPickerView.show();
    }

    public boolean isShow() {
        // False before the first tap, when no picker exists yet.
        return mPickerView != null && mPickerView.isShow();
    }

    public void hide() {
        // Does nothing when the picker was never made.
        if (mPickerView != null) {
            mPickerView.hide();
        }
    }

    public void setDataList(List<String> dataList) {
        mDataList.clear();
        // null empties the list, and later taps then do nothing.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean required) {
        mRequired = required;
    }

    public void setText(String text) {
        mText = text;
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    @Override
    public String getString() {
        // Before getView the stored text is used; either way the result is trimmed and never null.
        String text = mTvContent == null ? mText : mTvContent.getText().toString();
        return text == null ? "" : text.trim();
    }

    @Override
    public boolean checkValid() {
        // Text of only spaces counts as empty.
        if (mRequired && TextUtils.isEmpty(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(),
                    TaltevoApp.getContext().getString(R.string.editor_choose_required, mTitle == null ? "" : mTitle));
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
