/*
 * Splits its height into 27 equal cells, one for "#" and one for each of A to Z, and uses the same
 * cells both to draw the letters and to map a touch's y to a letter. A press or drag marks the
 * letter under the finger through setCurrentChar and reports it on every event, so the same letter
 * can be reported several times in a row. Lifting or cancelling reports only the end. Callers may
 * also set the highlighted letter with setCurrentChar.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the scene list ("#", A-Z): touching a letter reports it to the listener, lifting the finger
 * reports the end; the current letter is drawn highlighted.
 */
public class QuickIndexer extends View {
    /**
     * "#" comes first because it sorts before "A", the same order the list's section strings
     * follow.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchEventListener {
        /**
         * Called on each down and each move event, even when the letter is unchanged.
         */
        void onActionDown(String firstChar);

        void onActionUp();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchEventListener mListener;
    private String mCurrentChar;

    public QuickIndexer(Context context) {
        this(context, null);
    }

    public QuickIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp turned into pixels with scaledDensity, so the text follows the user's font scale.
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        mListener = listener;
    }

    public void setCurrentChar(String currentChar) {
        mCurrentChar = currentChar;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 540 px, each cell is 20 px. A baseline at 0.8 of a cell puts "#" at y
        // 16 and "A" at y 36.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // A null or unknown current letter leaves every letter gray.
            mPaint.setColor(LETTERS[i].equals(mCurrentChar) ? Color.BLACK : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // The touch's share of the height, scaled to 27 cells. At height 540, y = 100
                // gives 100 / 540 × 27 = 5.0, which is index 5, "E".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Clamps drags outside the view. y = 600 gives 30, clamped to 26 ("Z"). y = -30
                // gives -1, clamped to 0 ("#").
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                setCurrentChar(LETTERS[index]);
                if (mListener != null) {
                    mListener.onActionDown(LETTERS[index]);
                }
                // Claiming the down event keeps the move and up events of the gesture coming to
                // this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // The highlight is not cleared on up, so the last letter stays marked.
                    mListener.onActionUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
