package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button that shows whether its form can be submitted: {@link SubmitTextView#STATE_DISABLED},
 * {@link SubmitTextView#STATE_NORMAL} or {@link SubmitTextView#STATE_SUBMITTING} (the request is running; it takes
 * no clicks until set back).
 */
public class SubmitButton extends AppCompatButton {
    /** How opaque a button is while it is submitting. */
    private static final float SUBMITTING_ALPHA = 0.6f;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateState(int state) {
        applyState(this, state);
    }

    static void applyState(View view, int state) {
        view.setEnabled(state == SubmitTextView.STATE_NORMAL);
        view.setAlpha(state == SubmitTextView.STATE_SUBMITTING ? SUBMITTING_ALPHA : 1f);
    }
}
