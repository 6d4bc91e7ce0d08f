/*
 * Keeps a double between a minimum and a maximum, changed by minus and plus buttons one step at a
 * time or by setNum. Every change goes through setNum, which clamps the value and calls refresh;
 * refresh redraws the text and enables each button only while it can still move the number.
 * Changing a bound clamps the current number again; changing the step does not.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A number stepped with minus and plus buttons between a minimum and a maximum, by a step length. The shown text
 * comes from the {@link DisplayLoader}, else from the number itself.
 */
public class NumberEditView extends LinearLayout {

    /**
     * Supplies the text shown for the current number.
     */
    public interface DisplayLoader {
        /**
         * Takes no argument, so an implementation reads the value through getNum.
         */
        String onNumberDisplayLoad();
    }

    private double mMin = 0;
    private double mMax = Double.MAX_VALUE;
    private double mStepLength = 1;
    /**
     * Starts at 0, which lies inside the default range of 0 to Double.MAX_VALUE.
     */
    private double mNum;
    private DisplayLoader mDisplayLoader;
    private TextView mTvNum;
    private View mBtnMinus;
    private View mBtnPlus;

    public NumberEditView(Context context) {
        super(context);
        init();
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_number_edit_view, this, true);
        mTvNum = (TextView) findViewById(R.id.number_edit_text);
        mBtnMinus = findViewById(R.id.number_edit_minus);
        mBtnPlus = findViewById(R.id.number_edit_plus);
        // Both buttons go through setNum, so a step past a bound stops at it: with a maximum of 5,
        // a step of 2 and a value of 4, plus gives 5, not 6.
        mBtnMinus.setOnClickListener(v -> setNum(mNum - mStepLength));
        mBtnPlus.setOnClickListener(v -> setNum(mNum + mStepLength));
        refresh();
    }

    public void setDisplayLoader(DisplayLoader displayLoader) {
        mDisplayLoader = displayLoader;
        refresh();
    }

    public void setMin(double min) {
        mMin = min;
        setNum(mNum);
    }

    public void setMax(double max) {
        mMax = max;
        setNum(mNum);
    }

    /**
     * The new step takes effect on the next tap; the current number is not changed.
     */
    public void setStepLength(double stepLength) {
        mStepLength = stepLength;
    }

    public double getNum() {
        return mNum;
    }

    /**
     * Sets the number, kept within the minimum and the maximum.
     */
    public void setNum(double num) {
        // The minimum is applied last, so it wins when it is above the maximum: with min 10 and
        // max 5, every value becomes 10.
        mNum = Math.max(mMin, Math.min(mMax, num));
        refresh();
    }

    private void refresh() {
        if (mTvNum == null) {
            return;
        }
        // Without a loader the raw double is shown, so 3 appears as 3.0.
        mTvNum.setText(mDisplayLoader == null ? String.valueOf(mNum) : mDisplayLoader.onNumberDisplayLoad());
        // At a bound the button that would push past it is disabled, and both are disabled when
        // min and max are equal.
        mBtnMinus.setEnabled(mNum > mMin);
        mBtnPlus.setEnabled(mNum < mMax);
    }
}
