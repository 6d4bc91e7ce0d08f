package com.taltevo.android.vendor.modual.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide's layer over the whole window: a dim mask with a clear hole (circle, rectangle or oval) over
 * each highlighted element; GuideIndicate adds the arrows and texts as children.
 */
public class GuideView extends RelativeLayout {
    private static final int MASK_COLOR = 0xB2000000;

    private final List<ElementBean> mHoles = new ArrayList<>();
    private final Paint mClearPaint;
    private Bitmap mMaskBitmap;

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setColor(Color.TRANSPARENT);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The elements to leave uncovered.
     */
    public void setDate(List<ElementBean> holes) {
        mHoles.clear();
        if (holes != null) {
            mHoles.addAll(holes);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mMaskBitmap == null || mMaskBitmap.getWidth() != getWidth() || mMaskBitmap.getHeight() != getHeight()) {
            recycler();
            mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas mask = new Canvas(mMaskBitmap);
        mask.drawColor(MASK_COLOR, PorterDuff.Mode.SRC);
        // The holes come in screen coordinates; this view lies over the whole window.
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        for (ElementBean hole : mHoles) {
            RectF rect = hole.getRectF();
            rect.offset(-origin[0], -origin[1]);
            switch (hole.getType()) {
                case ElementBean.TYPE_CIRCLE:
                    float radius = Math.min(rect.width(), rect.height()) / 2;
                    mask.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                    break;
                case ElementBean.TYPE_OVAL:
                    mask.drawOval(rect, mClearPaint);
                    break;
                default:
                    mask.drawRect(rect, mClearPaint);
                    break;
            }
        }
        canvas.drawBitmap(mMaskBitmap, 0, 0, null);
    }

    /**
     * Frees the mask's bitmap (when the layer is taken away).
     */
    public void recycler() {
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
    }
}
