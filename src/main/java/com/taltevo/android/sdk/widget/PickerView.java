/*
 * Wraps a Picker in an inflated layout with cancel and confirm buttons, so it works as a selection
 * sheet that can be shown and hidden. getView inflates the layout once, looks up the child views
 * and wires the buttons. show, hide, isShow and the setters all use those views, so getView must
 * be called before any of them. Confirm passes the picker's current position to the registered
 * listener and then hides the view; cancel only hides it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

public class PickerView {

    private Context mContext;
    private View mView;

    private RelativeLayout mRelativeContainer;
    private LinearLayout mLinearContainer;
    private RelativeLayout mRelativeTitleContainer;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    OnPositiveClickListener mOnPositiveClickListener;
    Picker mPicker;

    public interface OnPositiveClickListener {
        void onClick(int position);
    }

    public PickerView(Context context) {
        mContext = context;
    }

    public View getView() {
        // Reuses the first inflation, so every call returns the same view and the listeners are
        // attached only once.
        if (mView != null) {
            return mView;
        }
        // Inflated without a parent, so the caller must add the returned view to its own
        // hierarchy.
        mView = LayoutInflater.from(mContext).inflate(R.layout.piker_view, null);
        initialize();
        return mView;
    }

    private void initialize() {
        // Views are looked up before listeners are attached, because initListener uses the button
        // fields.
        initViews();
        initListener();
        initData();
    }

    private void initData() {
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Confirm still hides the view even when no listener is set.
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(mPicker.getPosition());
                }
                hide();
            }
        });
    }

    private void initViews() {
        mRelativeContainer = (RelativeLayout) mView.findViewById(R.id.relative_container);
        mLinearContainer = (LinearLayout) mView.findViewById(R.id.linear_container);
        mRelativeTitleContainer = (RelativeLayout) mView.findViewById(R.id.relative_title_container);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        mPicker = (Picker) mView.findViewById(R.id.picker);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setPositiveText(String text) {
        // Null is shown as empty text.
        mTvConfirm.setText(text==null?"":text);
    }
    
    public void setPositiveTextColor(int color) {
        mTvConfirm.setTextColor(color);
    }
    
    public void setPositiveTextSize(float size) {
        // TextView treats this size as scaled pixels.
        mTvConfirm.setTextSize(size);
    }
    
    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    public void setDataList(List<String> dataList) {
        // Passed straight to the picker, so the picker's text size and band height must already be
        // set when this is called.
        mPicker.setData(dataList);
    }

    public String getItem(int position) {
        return mPicker.getItem(position);
    }
}
