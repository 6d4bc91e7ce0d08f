/*
 * Draws a vertical list of strings centred across the view, lets the user drag it, and snaps the
 * list so one item sits in a fixed band across the middle. Scroll state lives in offset, which
 * onTouchEvent, next, previous and scrollToPosition change and onDraw reads. Each snap sets offset
 * to -step * position, where step is textSize plus half of selectedAreaHeight. setData fixes the
 * drag limit from textSize and selectedAreaHeight, so it must run after those have their final
 * values.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;

import java.util.List;

public class Picker extends View {

    /**
     * Index of the snapped item: set when the finger lifts and by next, previous and
     * scrollToPosition, but not during a drag.
     */
    private int position = 0;

    /**
     * Finger y from the previous touch event, so each move adds only the change since then.
     */
    private float y;
    /**
     * Vertical shift of every item in pixels: 0 puts the first item in the band, and -dataHeight
     * puts the last.
     */
    private float offset = 0;
    /**
     * Distance in pixels from the first item to the last, used as the drag limit; only setData
     * sets it.
     */
    private float dataHeight;

    private int selectedColor;
    private int selectedTextColor;
    private float textSize;
    private int normalTextColor;
    private int selectedAreaHeight;

    private List<String> dataList;

    public Picker(Context context) {
        this(context, null);
    }

    public Picker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Picker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.Picker, defStyleAttr, 0);
        // If no styled attributes come back, every colour, the text size and the band height stay
        // 0.
        if (typedArray == null) {
            return;
        }
        final int N = typedArray.getIndexCount();
        for (int i=0; i<N; i++) {
            int attr = typedArray.getIndex(i);
            // Indices into R.styleable.Picker
            switch (attr) {
                case 0:
                    selectedColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 1:
                    selectedTextColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    normalTextColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 3:
                    selectedAreaHeight = typedArray.getDimensionPixelSize(attr, 0);
                    break;
                case 4:
                    // The fallback of 16 is in raw pixels.
                    textSize = typedArray.getDimensionPixelSize(attr, 16);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getMeasuredHeight() / 2;
        int centerX = getMeasuredWidth() / 2;
        Paint paint = new Paint();
        paint.setColor(selectedColor);
        TextPaint normalPaint = new TextPaint();
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalTextColor);
        TextPaint selectedPaint = new TextPaint();
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedTextColor);
        // The first pass paints every item in the normal colour, including any item under the
        // band.
        if (dataList != null) {
            for (int i=0, size=dataList.size(); i<size; i++) {
                String title = dataList.get(i);
                if (title == null) {
                    continue;
                }
                float titleX = centerX - (normalPaint.measureText(title)/2f);
                // Items sit one step apart. With textSize 30 and selectedAreaHeight 60, step is
                // 60, so item 2 at offset -120 lands at centerY + 10, inside the band of centerY ±
                // 30.
                float titleY = centerY + (textSize/3) + i*(textSize+(selectedAreaHeight/2)) + offset;
                canvas.drawText(title, titleX, titleY, normalPaint);
            }
        }
        canvas.drawLine(0, centerY-(selectedAreaHeight/2), getMeasuredWidth(), centerY-(selectedAreaHeight/2), paint);
        canvas.drawLine(0, centerY+(selectedAreaHeight/2), getMeasuredWidth(), centerY+(selectedAreaHeight/2), paint);
        // Redraw the items inside the selected area with the selected text color
        canvas.clipRect(0, centerY-(selectedAreaHeight/2), getMeasuredWidth(), centerY+(selectedAreaHeight/2));
        if (dataList != null) {
            for (int i=0, size=dataList.size(); i<size; i++) {
                String title = dataList.get(i);
                if (title == null) {
                    continue;
                }

                // The second pass repeats the same positions but is clipped to the band, so only
                // the text inside it changes colour.
                float titleX = centerX - (selectedPaint.measureText(title)/2f);
                float titleY = centerY + (textSize/3) + i*(textSize+(selectedAreaHeight/2)) + offset;
                canvas.drawText(title, titleX, titleY, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();

                return true;
            case MotionEvent.ACTION_MOVE:
                // Add the drag since the last event, then clamp so the list can't scroll before
                // the first item or past the last.
                offset += (event.getY()-y);
                y = event.getY();
                if (offset <= -dataHeight) {
                    offset = -dataHeight;
                } else if (offset >= 0) {
                    offset = 0;
                }
                invalidate();

                return true;
            case MotionEvent.ACTION_UP:
                // Snap to the nearest item. With step 60 and offset -95, -95/60 ≈ -1.58 rounds to
                // -2, so position becomes 2 and offset becomes -120.
                position = -Math.round(offset/(textSize+(selectedAreaHeight/2)));
                offset = -(textSize+(selectedAreaHeight/2)) * position;
                invalidate();

                return true;
        }
        // Other actions are not consumed and leave offset where the drag stopped, without
        // snapping.
        return false;
    }

    public void setData(List<String> dataList) {
        // position and offset are kept here, not reset for the new list.
        this.dataList = dataList;
        if (dataList != null) {
            int size = dataList.size();
            // With 5 items and step 60, dataHeight is 240, so offset can range from 0 to -240.
            dataHeight = (size-1) * (textSize+(selectedAreaHeight/2));
        }
        invalidate();
    }

    public void next() {
        if (dataList == null) {
            return;
        }
        // Advance only while a later item exists, jumping straight to the snapped offset.
        if (dataList.size()-1 > position) {
            position++;
            offset = -(textSize+(selectedAreaHeight/2)) * position;
            invalidate();
        }
    }

    public void previous() {
        // Stops at the first item.
        if (position <= 0) {
            return;
        }
        position--;
        offset = -(textSize+(selectedAreaHeight/2)) * position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * This setter and the others below only store the value; it shows on the next redraw, which
     * they don't request.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void scrollToPosition(int position) {
        // A negative position or a null list leaves the state unchanged but still redraws. A
        // position past the end clamps to the last item, so 9 in a 5-item list becomes 4.
        if (position >= 0 && dataList != null) {
            final int size = dataList.size();
            if (position >= size) {
                position = size-1;
            }
            this.position = position;
            offset = -(textSize+(selectedAreaHeight/2)) * position;
        }
        invalidate();
    }

    public int getSelectedAreaHeight() {
        return selectedAreaHeight;
    }

    public void setSelectedAreaHeight(int selectedAreaHeight) {
        this.selectedAreaHeight = selectedAreaHeight;
    }

    public String getItem(int position) {
        if (dataList == null) {
            return null;
        }

        // An index at or past the end returns null instead of reaching the list.
        if (dataList.size() > position) {
           return dataList.get(position);
        }

        return null;
    }
}
