/*
 * Shows a centered, untitled dialog where the user steps an hour count between 0.5 and 24 in
 * half-hour steps and then confirms it. The dialog gives a NumberEditView its range and starting
 * value, and also acts as that view's display loader, so the shown text comes from
 * getHourLengthDisplay. Pressing confirm passes both the number and that text to the registered
 * listener, then closes the dialog.
 */
package com.taltevo.android.vendor.modual.punch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NumberEditView;

public class OverworkDurationPickerDialog extends Dialog implements NumberEditView.DisplayLoader{
    private double mMin = 0.5;
    private double mMax = 24;
    private double mStepLength = 0.5;
    /**
     * Starting value for the one-argument constructor; the two-argument constructor overwrites it
     * before initViews reads it.
     */
    private double mHourLength = 0.5;

    NumberEditView mNumberEditView;

    public OverworkDurationPickerDialog(Context context) {
        super(context);
        initViews();
    }

    public OverworkDurationPickerDialog(Context context, double hourLength) {
        super(context);
        mHourLength = hourLength;
        initViews();
    }

    private void initViews() {
        WindowManager.LayoutParams a = getWindow().getAttributes();
        a.gravity = Gravity.CENTER;

        Window window = this.getWindow();
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(a);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_overwork_duration_picker);

        mNumberEditView = (NumberEditView) findViewById(R.id.number_editview);
        mNumberEditView.setDisplayLoader(this);
        mNumberEditView.setMin(mMin);
        mNumberEditView.setMax(mMax);
        mNumberEditView.setStepLength(mStepLength);
        mNumberEditView.setNum(mHourLength);

        initListeners();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.dialog_prompt_confirm:
                    if(null != mOnConfirmListener){
                        mOnConfirmListener.onHourLengthConfirm(mNumberEditView.getNum(), getHourLengthDisplay());
                    }
                    // The dialog closes on confirm whether or not a listener is set.
                    dismiss();
                    break;
            }
        }
    };

    private void initListeners() {
        findViewById(R.id.dialog_prompt_confirm).setOnClickListener(mMildClickListener);
    }

    public interface OnConfirmListener{
        void onHourLengthConfirm(double hours, String hoursDisplay);
    }

    OnConfirmListener mOnConfirmListener;

    public OnConfirmListener getOnConfirmListener() {
        return mOnConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    /**
     * Unlike the constructor argument, this changes the value of the view that already exists, so
     * it can be called at any time after construction.
     */
    public void setHourLength(double num) {
        mNumberEditView.setNum(num);
    }

    /**
     * 用于获取显示的时间长度
     */
    final String getHourLengthDisplay(){
        // String.valueOf gives the plain double text, so 8 shows as "8.0" and 1.5 as "1.5".
        String display = String.valueOf(mNumberEditView.getNum());
        return display;
    }

    @Override
    public String onNumberDisplayLoad() {
        String display = getHourLengthDisplay();
        return display;
    }

}
