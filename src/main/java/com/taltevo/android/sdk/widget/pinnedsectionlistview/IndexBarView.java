/*
 * mLetters and mPositions are parallel lists that setSections keeps the same length, so index i of
 * one matches index i of the other. onDraw splits the view's height into one equal cell per letter
 * and draws each letter centred in its cell. onTouchEvent maps a touch's y back to the same cells,
 * so what is drawn and what is hit agree. The single listener hears each DOWN and MOVE with a
 * letter and its position, and each UP or CANCEL with null and -1.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside a sectioned list: the sections' letters from top to bottom. Touching or sliding over a
 * letter tells the {@link OnIndexSelectedListener} the list position where that section starts.
 */
public class IndexBarView extends View {

    public interface OnIndexSelectedListener {
        /**
         * A letter was touched (or the touch ended, letter null).
         */
        void onIndexSelected(String letter, int position);
    }

    private final List<String> mLetters = new ArrayList<>();
    private final List<Integer> mPositions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexSelectedListener mListener;

    public IndexBarView(Context context) {
        super(context);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * The letters to show and, for each, the list position where its section starts.
     */
    public void setSections(List<String> letters, List<Integer> positions) {
        mLetters.clear();
        mPositions.clear();
        if (letters != null && positions != null) {
            // Extra entries in the longer list are dropped: 3 letters and 2 positions keep the
            // first 2 pairs. Null for either clears the bar.
            int count = Math.min(letters.size(), positions.size());
            mLetters.addAll(letters.subList(0, count));
            mPositions.addAll(positions.subList(0, count));
        }
        invalidate();
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Equal cells: 520px and 26 letters give 20px each.
        float cell = (float) getHeight() / mLetters.size();
        float x = getWidth() / 2f;
        // ascent is negative, so this puts the text's vertical middle at the middle of the cell.
        float baseline = cell / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(mLetters.get(i), x, i * cell + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            // An empty bar takes no touches, so the event goes on to its parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same cells as onDraw: y 250 in 520px with 26 letters gives 12.5, cut to
                // 12.
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                // A drag above or below the bar still picks the first or last letter.
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                if (mListener != null) {
                    mListener.onIndexSelected(mLetters.get(index), mPositions.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // Tells the listener that the touch ended.
                    mListener.onIndexSelected(null, -1);
                }
                return true;
            default:
                return true;
        }
    }
}
