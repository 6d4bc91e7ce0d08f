/*
 * Shows the punch area as one status text and one punch button inflated from
 * view_punch_status_area, while the subclasses decide the status and build the punch request. Each
 * status hook here sets the text and the button state together, and only the success hook enables
 * the button. The click listener given to the constructor is attached to the button unchanged.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * The punch area as a status line and a punch button, enabled only while the user is in the punch range; a click
 * goes to the screen, which posts {@link #getRequest()}.
 */
public abstract class PunchButtonAreaView extends PunchStatusAreaView {

    /**
     * Given at construction and used only when initListener sets it on the button.
     */
    private final View.OnClickListener mOnPunchClickListener;
    protected TextView mTvStatus;
    protected Button mBtnPunch;

    public PunchButtonAreaView(Context context, ListPunchSupportiveAddressCommandResponse response,
                               View.OnClickListener onPunchClickListener) {
        super(context, response);
        mOnPunchClickListener = onPunchClickListener;
    }

    @Override
    protected View loadView() {
        // Inflated without a parent, so the root's layout attributes are not applied here.
        return LayoutInflater.from(mContext).inflate(R.layout.view_punch_status_area, null);
    }

    @Override
    protected void initViews() {
        // mTvStatus and mBtnPunch are null until this runs, so any status hook must come after it.
        mTvStatus = (TextView) mView.findViewById(R.id.tv_area_status);
        mBtnPunch = (Button) mView.findViewById(R.id.btn_punch);
    }

    @Override
    protected void initListener() {
        mBtnPunch.setOnClickListener(mOnPunchClickListener);
    }

    @Override
    protected void initData() {
    }

    /**
     * Sets the text and the button together so they can't drift apart; currentSuccess is the only
     * hook here that passes true.
     */
    private void show(String text, boolean canPunch) {
        mTvStatus.setText(text);
        mBtnPunch.setEnabled(canPunch);
    }

    @Override
    protected void currentInPositioning() {
        show("正在定位", false);
    }

    @Override
    protected void currentOutOfRange() {
        show("不在打卡范围内", false);
    }

    @Override
    protected void currentFailed() {
        show("定位失败", false);
    }

    @Override
    protected void currentSuccess() {
        show("已进入打卡范围", true);
    }

    @Override
    protected void currentUnset() {
        show("未设置打卡地点", false);
    }

    @Override
    protected void currentNotHasPermission() {
        show("没有定位权限", false);
    }
}
