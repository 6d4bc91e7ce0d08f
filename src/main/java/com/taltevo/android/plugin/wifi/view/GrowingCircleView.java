/*
 * Animates a repeating "growing circle" pulse: a filled disc plus an outer ring expand from
 * startRadius to endRadius. Fill alpha, ring alpha and ring width are blended between their start
 * and end values by the same fraction. A repeating ValueAnimator drives that fraction from 0 to 1
 * over duration milliseconds with deceleration, and each tick redraws the view. startLoading and
 * stopLoading toggle isStop, and onDraw paints nothing while it is set. Configure the radii and
 * alphas before starting, because their defaults of 0 draw an invisible circle.
 */
package com.taltevo.android.plugin.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class GrowingCircleView extends View {

    /**
     * Paint for the filled disc.
     */
    private Paint mPaint;

    /**
     * Paint for the ring drawn just outside the disc; its width and alpha are rewritten on every
     * frame.
     */
    private Paint mStrokePaint;

    // 内圆半径
    private float startRadius;

    private float endRadius;

    // 填充颜色透明度
    private int startColorAlpha;

    private int endColorAlpha;

    // 线条颜色透明度
    private int startStrokeColorAlpha;

    private int endStrokeColorAlpha;

    private float startStrokeWidth = 2f;

    private float endStrokeWidth = 0;

    /**
     * Current eased animation fraction in 0..1, written by the animator listener and read by
     * onDraw.
     */
    private float progress;

    private ValueAnimator valueAnimator;

    /**
     * Starts true, so nothing is drawn until startLoading clears it.
     */
    private boolean isStop = true;

    private boolean isLoading;

    private int duration = 1_000;

    private int startDelay = 0;

    public GrowingCircleView(Context context) {
        super(context);
        init();
    }

    public GrowingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GrowingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFF000000);
        mPaint.setStyle(Paint.Style.FILL);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xFF000000);
        mStrokePaint.setStrokeWidth(startStrokeWidth);

        // The view is purely decorative, so it never takes focus or input.
        setFocusable(false);
        setEnabled(false);
        setFocusableInTouchMode(false);

        valueAnimator = ValueAnimator.ofFloat(0.f, 1).setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // -1 is ValueAnimator.INFINITE: each cycle restarts at 0 until stopLoading.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stores the fraction and forces a redraw, so each animation frame maps to one
                // onDraw call.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setStartDelay(startDelay);
    }

    public void setStartDelay(int delay){
        startDelay = delay;
        // ValueAnimator applies this delay once after start(), not between repeats.
        valueAnimator.setStartDelay(startDelay);
    }

    /**
     * Widths are in pixels; the ring width moves from start to end across each cycle.
     */
    public void setStrokeWidth(int start, int end){
        startStrokeWidth = start;
        endStrokeWidth = end;
        invalidate();
    }

    /**
     * 设置线条的透明度, 0~255
     */
    public void setStrokeColorAlpha(int start, int end){
        startStrokeColorAlpha = start;
        endStrokeColorAlpha = end;
        invalidate();
    }

    /**
     * 设置填充的透明度
     */
    public void setColorAlpha(int startAlpha, int endAlpha) {
        this.startColorAlpha = startAlpha;
        this.endColorAlpha = endAlpha;
    }

    /**
     * 设置填充和线条的颜色
     */
    public void setColor(int color){
        mPaint.setColor(color);
        mStrokePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置圆的起始半径和结束半径
     */
    public void setRadius(float startRadius, float endRadius) {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    public void setDuration(int duration){
        this.duration = duration;
        valueAnimator.setDuration(duration);
    }

    /**
     * Calling this again while running returns without restarting the animator.
     */
    public void startLoading(){
        if(!isStop){
            // Last loading is not over.
            return;
        }
        isLoading = true;
        isStop = false;
        valueAnimator.start();
    }

    /**
     * Restarts the cycle from 0 without touching isStop, so nothing shows if loading is stopped.
     */
    public void resetAnimator(){
        valueAnimator.start();
    }

    /**
     * isStop is set before end(); the final update that end() triggers then redraws an empty view.
     */
    public void stopLoading(){
        isLoading = false;
        isStop = true;
        valueAnimator.end();
        valueAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isStop){
            return;
        }

        // Linear blend by progress; e.g. radii 10→30 at progress 0.5 give 20, and the default
        // width 2→0 gives 1.
        float radius = startRadius + progress * (endRadius - startRadius);
        // With alpha 255→0 at 0.5: 255 + (int)(-127.5) = 255 - 127 = 128, since the cast truncates
        // toward zero.
        int alpha = startColorAlpha + (int) (progress * (endColorAlpha - startColorAlpha));
        float width = startStrokeWidth + progress * (endStrokeWidth - startStrokeWidth);
        int strokeAlpha = startStrokeColorAlpha + (int) (progress * (endStrokeColorAlpha - startStrokeColorAlpha));

        mPaint.setAlpha(alpha);
        mStrokePaint.setAlpha(strokeAlpha);
        mStrokePaint.setStrokeWidth(width);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
        // The stroke is centred on radius + width, so the ring sits just outside the filled disc.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + width, mStrokePaint);

    }

}
