/*
 * The index bar and preview view are never added as children: this list measures them in
 * onMeasure, places them in onLayout and draws them itself in dispatchDraw over its rows. Touches
 * are routed by hand: a DOWN on the visible bar is intercepted, and the rest of that gesture is
 * forwarded to the bar in the bar's own coordinates. The bar reports letters back through
 * onIndexSelected, which fills and re-centres the preview and scrolls the list; a null letter
 * hides the preview again.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

/**
 * A list of letter sections with an {@link IndexBarView} along its right edge: touching a letter jumps to its
 * section and shows the letter in the preview view in the middle of the list while the finger is down.
 */
public class LetterSectionsListView extends ListView implements IndexBarView.OnIndexSelectedListener {
    private IndexBarView mIndexBarView;
    private View mPreviewView;
    /**
     * Hiding the bar only stops it drawing and taking touches; it is still measured and laid out.
     */
    private boolean mIndexBarVisible = true;
    /**
     * True from a touched letter until the touch ends; the preview is drawn only then.
     */
    private boolean mShowPreview;
    /**
     * Fixed on ACTION_DOWN for the whole gesture, so a finger sliding off the bar keeps driving
     * it.
     */
    private boolean mTouchingIndexBar;

    public LetterSectionsListView(Context context) {
        super(context);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * indexBarView must not be null: this list becomes its listener.
     */
    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        mIndexBarView.setOnIndexSelectedListener(this);
        requestLayout();
    }

    /**
     * The view that shows the touched letter (a TextView, or a view whose first TextView child takes it).
     */
    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        if (mIndexBarView != null) {
            // Uses the bar's layout width when a positive one is set, else 24dp, which at density
            // 2 is 48px. The height always matches the list.
            int barWidth = mIndexBarView.getLayoutParams() != null && mIndexBarView.getLayoutParams().width > 0
                    ? mIndexBarView.getLayoutParams().width : (int) (24 * getResources().getDisplayMetrics().density);
            mIndexBarView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mPreviewView != null) {
            // The preview may wrap its content but not exceed the list.
            mPreviewView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        if (mIndexBarView != null) {
            // Pinned to the right edge at full height, in the list's own coordinates.
            mIndexBarView.layout(width - mIndexBarView.getMeasuredWidth(), 0, width, height);
        }
        layoutPreview(width, height);
    }

    private void layoutPreview(int width, int height) {
        if (mPreviewView != null) {
            int pw = mPreviewView.getMeasuredWidth();
            int ph = mPreviewView.getMeasuredHeight();
            // Centred: in a 600x800 list a 100x100 preview spans 250 to 350 across and 350 to 450
            // down.
            mPreviewView.layout((width - pw) / 2, (height - ph) / 2, (width + pw) / 2, (height + ph) / 2);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so both views sit on top of them.
        super.dispatchDraw(canvas);
        if (mIndexBarView != null && mIndexBarVisible) {
            drawChild(canvas, mIndexBarView);
        }
        if (mPreviewView != null && mShowPreview) {
            drawChild(canvas, mPreviewView);
        }
    }

    /**
     * These views have no parent to offset them, so the canvas is moved to their left and top
     * before they draw.
     */
    private void drawChild(Canvas canvas, View view) {
        int save = canvas.save();
        canvas.translate(view.getLeft(), view.getTop());
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private boolean inIndexBar(MotionEvent event) {
        // Any x at or right of the bar's left edge counts, whatever the y.
        return mIndexBarView != null && mIndexBarVisible && event.getX() >= mIndexBarView.getLeft();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting the DOWN keeps the row under the finger from getting the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && inIndexBar(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchingIndexBar = inIndexBar(event);
        }
        if (mTouchingIndexBar) {
            // A copy shifted into the bar's coordinates leaves the caller's event as it is; the
            // copy is recycled after use.
            MotionEvent local = MotionEvent.obtain(event);
            local.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(local);
            local.recycle();
            // The gesture ends here; the next DOWN decides again.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mTouchingIndexBar = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onIndexSelected(String letter, int position) {
        mShowPreview = letter != null;
        if (letter != null) {
            TextView text = previewText(mPreviewView);
            if (text != null) {
                text.setText(letter);
                // A new letter can change the preview's size, so it is measured and centred again
                // at once rather than waiting for a layout pass.
                mPreviewView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                layoutPreview(getWidth(), getHeight());
            }
            if (position >= 0) {
                // Section positions do not count header views, so their number is added: position
                // 5 with one header selects row 6.
                setSelection(position + getHeaderViewsCount());
            }
        }
        invalidate();
    }

    /**
     * Depth-first, the view itself first; the first TextView found takes the letter. If none is
     * found the preview keeps its old content but is still shown.
     */
    private static TextView previewText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = previewText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
