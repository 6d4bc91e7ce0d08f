/*
 * Builds a vertical layout holding a text with a clickable toggle below it. setExpanded sets the
 * line limit and the toggle's label together, and each toggle click flips between the two. setText
 * resets the view to folded and decides the toggle's visibility once the text has been laid out.
 */
package com.taltevo.android.vendor.modual.servicealliance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A text shown folded to a few lines, with a toggle under it that unfolds and folds it again; the toggle shows only
 * when the text needs more lines than the folded ones.
 */
public class ExpandableTextView extends LinearLayout {
    /**
     * Folded line limit; the toggle shows only when the laid-out text has more lines than this.
     */
    private static final int COLLAPSED_LINES = 3;

    private final TextView mText;
    private final TextView mToggle;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setTextColor(0xFF3C8DD8);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        // Starts folded, so the line limit and the toggle label are set before any text arrives.
        setExpanded(false);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
        // A new text always starts folded, even if the old one was expanded.
        setExpanded(false);
        // Posted because the line count is only known after layout. A text laid out in more than
        // three lines shows the toggle; a shorter one hides it unless the view is expanded.
        mText.post(new Runnable() {
            @Override
            public void run() {
                mToggle.setVisibility(mText.getLineCount() > COLLAPSED_LINES || mExpanded ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(expanded ? R.string.expandable_text_collapse : R.string.expandable_text_expand);
    }
}
