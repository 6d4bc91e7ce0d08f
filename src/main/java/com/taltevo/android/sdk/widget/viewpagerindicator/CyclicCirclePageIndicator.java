package com.taltevo.android.sdk.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one for each of count pages, the current one filled. Page positions are taken
 * modulo count, so a pager that cycles through its pages endlessly is shown too. It also tells a listener when
 * the user starts and stops dragging the pager (banners pause their auto-scroll meanwhile).
 */
public class CyclicCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface OnPageScrollStateChanged {
        /**
         * @param isDragging true when the user starts dragging the pager, false when it comes to rest
         */
        void onScrollStateChanged(boolean isDragging);
    }

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnPageScrollStateChanged mListener;
    private int mCount;
    private int mCurrent;

    public CyclicCirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CyclicCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CyclicCirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFillPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setScrollStateChangedListener(OnPageScrollStateChanged listener) {
        mListener = listener;
    }

    /**
     * How many dots (real pages) there are.
     */
    public void setCount(int count) {
        mCount = Math.max(0, count);
        setCurrent(mCurrent);
    }

    /**
     * Follows the pager from now on, showing initialPosition as the current page.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        if (mViewPager == viewPager) {
            viewPager.removeOnPageChangeListener(this);
        } else if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        setCurrent(initialPosition);
    }

    private void setCurrent(int position) {
        mCurrent = mCount == 0 ? 0 : ((position % mCount) + mCount) % mCount;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener == null) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mListener.onScrollStateChanged(true);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mListener.onScrollStateChanged(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wanted = (int) (8 * density);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        float totalWidth = mCount * 2 * radius + (mCount - 1) * gap;
        float x = (getWidth() - totalWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(x, y, radius, i == mCurrent ? mFillPaint : mStrokePaint);
            x += 2 * radius + gap;
        }
    }
}
