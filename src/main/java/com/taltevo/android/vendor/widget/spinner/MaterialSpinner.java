/*
 * Each tap builds a new ListView and PopupWindow over the current adapter, sized to the spinner's
 * width. Item clicks and dismissal share the mChosen flag. It is cleared when the popup opens and
 * set by a click before the popup is dismissed, so the dismiss listener can tell a choice from a
 * close without one.
 */
package com.taltevo.android.vendor.widget.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A spinner shown as its chosen row's text: a tap drops down the adapter's rows under it; choosing one shows its
 * text and tells the {@link OnItemSelectedListener}, closing the list without a choice tells the
 * {@link OnNothingSelectedListener}.
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner view);
    }

    private MaterialSpinnerBaseAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnNothingSelectedListener mOnNothingSelectedListener;
    private PopupWindow mPopupWindow;
    /**
     * True once a row was clicked in the popup currently open.
     */
    private boolean mChosen;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        // The lambda replaces any click listener set before; a later setOnClickListener call would
        // stop the drop-down.
        setOnClickListener(v -> showDropDown());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        mOnNothingSelectedListener = listener;
    }

    /**
     * The rows to offer; the first row's text is shown until another is chosen.
     */
    public void setAdapter(MaterialSpinnerBaseAdapter adapter) {
        mAdapter = adapter;
        // A null or empty adapter clears the text.
        setText(adapter != null && adapter.getCount() > 0 ? adapter.getText(0) : null);
    }

    private void showDropDown() {
        // Without rows no popup opens and neither listener is told.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Set before dismiss so the dismiss listener, which also runs after a choice, sees it
            // and stays quiet.
            mChosen = true;
            setText(mAdapter.getText(position));
            mPopupWindow.dismiss();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, position, id, mAdapter.get(position));
            }
        });
        mChosen = false;
        // The popup is focusable, so it takes touches and key events while shown.
        mPopupWindow = new PopupWindow(listView, getWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background together with outside-touchable lets a tap outside close the popup, which
        // then reports nothing selected.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (!mChosen && mOnNothingSelectedListener != null) {
                mOnNothingSelectedListener.onNothingSelected(this);
            }
        });
        mPopupWindow.showAsDropDown(this);
    }
}
