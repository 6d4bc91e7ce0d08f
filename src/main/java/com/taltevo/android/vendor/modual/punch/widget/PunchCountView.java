/*
 * Draws a row of narrow round-topped bars, one for each punch log in the intervals given to
 * setPunchList, and lets the user drag the row sideways. position marks the current bar, counted
 * from 1. Bars before it are drawn at half height in a color chosen by clock status, the current
 * bar is full height, and later bars are half height in a fixed color. next advances position and
 * starts an animation that onDraw keeps going by rescheduling itself.
 */
package com.taltevo.android.vendor.modual.punch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchStatus;

import java.util.ArrayList;
import java.util.List;

public class PunchCountView extends View {

    private static final String TAG = "PunchCountView";

    private List<PunchLogDTO>list;
    private int count;
    /**
     * Total width of all bars, recomputed on each draw; onTouchEvent uses it to limit scrolling.
     */
    private float mPunchWidth;
    private float mPunchHeight;
    /**
     * Half the view height: the top line of bars that are not current, and the distance the
     * animation covers.
     */
    private float mHalfHeight;
    /**
     * Index of the current bar, counted from 1; at 0 no bar is current and every bar uses the
     * later-bar color.
     */
    private int position;
    private float x;
    private float current;

    //用于处理在滚动过程中的点击事件
    float onClickX,onClickY;

    /**
     * Pixels the current bar still has to rise; next sets this to mHalfHeight and onDraw lowers it
     * to 0.
     */
    private float animationHeight;

    public PunchCountView(Context context) {
        this(context, null);
    }

    public PunchCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ArrayList<PunchLogDTO>();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int paddingSize = StaticUtils.dpToPixel(10);
        int edgeSize = StaticUtils.dpToPixel(5);
        // Width is the bars plus the gaps between them: 3 bars at a density of 1 give 3*5 + 2*10 =
        // 35 px. With no bars, Math.max holds the negative gap term at 0.
        int measuredWidth = Math.max(0, edgeSize * count + paddingSize * (count - 1));

        // The width never exceeds what the parent allows; anything beyond it is reached by
        // dragging.
        if (measuredWidth >= size) {
            measuredWidth = size;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float paddingSize = StaticUtils.dpToPixel(10);
        float edgeSize = StaticUtils.dpToPixel(5);

        mPunchWidth = edgeSize * count + paddingSize * (count - 1);
        mPunchHeight = this.getMeasuredHeight();

        mHalfHeight = (float) this.getMeasuredHeight() / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果。true是去除，大家一看效果就明白了

        //draw every point
        for (int index = 1; index<=count; index++){
            if (index == position){
                paint.setColor(this.getContext().getResources().getColor(R.color.sdk_color_114));
                // At rest the current bar reaches the top edge. While animating, its top sits
                // animationHeight lower, so it starts level with the half-height bars and rises.
                if (animationHeight <= 0){
                    //draw rect
                    canvas.drawRect((index-1) * edgeSize + (index-1) * paddingSize, edgeSize/2, index*edgeSize + (index-1) *paddingSize, mPunchHeight, paint);
                    //draw arc
                    canvas.drawCircle((index-1) * paddingSize + (index-1) * edgeSize + edgeSize / 2, (float)edgeSize/2, edgeSize /2, paint);
                }else{
                    //draw rect
                    canvas.drawRect((index-1) * edgeSize + (index-1) * paddingSize, edgeSize/2 + animationHeight, index*edgeSize + (index-1) *paddingSize, mPunchHeight, paint);
                    //draw arc
                    canvas.drawCircle((index-1) * paddingSize + (index-1) * edgeSize + edgeSize / 2 , (float)edgeSize/2 + animationHeight, edgeSize /2, paint);
                }
            }else if (index > position){
                paint.setColor(this.getContext().getResources().getColor(R.color.sdk_color_107));
                //draw rect
                canvas.drawRect((index-1) * edgeSize + (index-1) * paddingSize, edgeSize / 2 + mHalfHeight, index*edgeSize + (index-1) *paddingSize, mPunchHeight, paint);
                //draw arc
                canvas.drawCircle((index-1) * paddingSize + (index-1) * edgeSize + edgeSize / 2 , (float)mHalfHeight + edgeSize/2, edgeSize /2, paint);
            }else{
                if (list == null){
                    continue;
                }
                // A bar whose log is missing from list is skipped and leaves an empty slot.
                if (list.size() <= index - 1){
                    continue;
                }

                PunchLogDTO log = list.get(index - 1);

                Byte clockStatus = log.getClockStatus();
                // Only NORMAL status gets sdk_color_116; every other status maps to sdk_color_071.
                switch (PunchStatus.fromCode(clockStatus)){
                    case NORMAL:
                        paint.setColor(this.getContext().getResources().getColor(R.color.sdk_color_116));
                        break;
                    default:
                        paint.setColor(this.getContext().getResources().getColor(R.color.sdk_color_071));
                }

                //look animation
                if (animationHeight <= 0) {
                    //draw rect
                    canvas.drawRect((index - 1) * edgeSize + (index - 1) * paddingSize, edgeSize / 2 + mHalfHeight, index * edgeSize + (index - 1) * paddingSize, mPunchHeight, paint);
                    //draw arc
                    canvas.drawArc(new RectF((index - 1) * paddingSize + (index - 1) * edgeSize, mHalfHeight + 1, (index - 1) * paddingSize + index * edgeSize, mHalfHeight + edgeSize), -180, 180, true, paint);
                    continue;
                }

                // The bar just before the current one mirrors the rise. Its top starts at the
                // full-height position (mHalfHeight - mHalfHeight) and sinks back to mHalfHeight
                // as animationHeight falls, while earlier bars stay at half height.
                if (index + 1 == position){
                    //draw rect
                    canvas.drawRect((index-1) * edgeSize + (index-1) * paddingSize, mHalfHeight - animationHeight + edgeSize / 2, index*edgeSize + (index-1) *paddingSize, mPunchHeight, paint);
                    //draw arc
                    canvas.drawArc(new RectF((index-1) * paddingSize + (index-1) * edgeSize, mHalfHeight -animationHeight + 1 , (index-1) * paddingSize + index * edgeSize, mHalfHeight -animationHeight + edgeSize), -180, 180, true, paint);
                }else{
                    //draw rect
                    canvas.drawRect((index-1) * edgeSize + (index-1) * paddingSize, edgeSize / 2 + mHalfHeight, index*edgeSize + (index-1) *paddingSize, mPunchHeight, paint);
                    //draw arc
                    canvas.drawArc(new RectF((index-1) * paddingSize + (index-1) * edgeSize, mHalfHeight + 1 , (index-1) * paddingSize + index * edgeSize, mHalfHeight + edgeSize), -180, 180, true, paint);
                }
            }
        }

        if (animationHeight > 0){
            // Each frame removes 5% of the half height, so the animation takes about 20 frames:
            // with a 100 px half height the values go 100, 95, 90 ... 0.
            animationHeight -= mHalfHeight * 0.05;
            if (animationHeight <= 0){
                animationHeight = 0;
            }
            // This is still posted on the frame that reaches 0, so one more draw shows the bars at
            // rest.
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    /** 事件分发 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                //保存最初点击的屏幕坐标
                onClickX = event.getX();
                onClickY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                current += x - moveX;
                // The offset is clamped so the row cannot scroll before the first bar or past the
                // point where the last bar meets the right edge.
                if (current <= 0){
                    current = 0;
                }else if (getMeasuredWidth() >= mPunchWidth - current){
                    current = mPunchWidth - getMeasuredWidth();
                }
                scrollTo((int)current, 0);
                x = moveX;
                break;
            // A release at exactly the press coordinates counts as a tap and calls performClick;
            // any movement, however small, makes the gesture a drag only.
            case MotionEvent.ACTION_UP:
                //如果滚动后的位置没有变化，则认为触发了点击事件
                if (onClickX == event.getX() && onClickY == event.getY()){
                    //强制回调onclick
                    this.performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setPunchList(List<PunchIntevalLogDTO> logs) {
        if (logs == null) {
            setCount(0);
        }else{
            // Logs from all intervals are flattened in order, so bar n shows the n-th log across
            // the intervals.
            this.list.clear();
            for (PunchIntevalLogDTO interval: logs){
                this.list.addAll(interval.getPunchLogs());
            }
            setCount(this.list == null ? 0 : this.list.size());
        }
        invalidate();
    }

    public void setPosition(int position) {
        if (position < 0){
            position = 0;
        }
        this.position = position;
        invalidate();
    }

    private void setCount(int count) {
        if (count < 0){
            count = 0;
        }
        this.count = count;
        // The count sets the measured width, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public synchronized void next(){

        // position can grow at most to the number of logs, so the last bar can become current but
        // position goes no further.
        if (list == null || list.size() <= position){
            return;
        }

        position += 1;

        // The rise restarts from half height, and the invalidate below starts the onDraw animation
        // loop.
        animationHeight = mHalfHeight;

        invalidate();
    }
}
