package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button that shows whether its form can be submitted: {@link #STATE_DISABLED}, {@link #STATE_NORMAL} or
 * {@link #STATE_SUBMITTING} (the request is running; it takes no clicks until set back).
 */
public class SubmitTextView extends AppCompatTextView {
    static final int STATE_DISABLED = 0;
    static final int STATE_NORMAL = 1;
    static final int STATE_SUBMITTING = 2;

    public SubmitTextView(Context context) {
        super(context);
    }

    public SubmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateState(int state) {
        SubmitButton.applyState(this, state);
    }
}
