/*
 * Draws the scanner overlay from CameraManager's framing rectangle, its only geometry, so nothing
 * appears until the preview size is known. The scan line is animated by redrawing just the
 * rectangle every 20 ms. The progress branch returns before that redraw is scheduled, which pauses
 * the loop. The torch state lives in flashlightOn and is pushed to CameraManager on each toggle,
 * so the two stay in step only through this view.
 */
package com.taltevo.android.support.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.support.qrcode.camera.CameraManager;

/**
 * Lies over the camera preview: darkens all but the framing rectangle, marks its corners and runs a scan line
 * through it. A tap below the rectangle switches the torch; while a barcode is being checked it says so.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY_MS = 20L;
    /**
     * ARGB colours: the mask is partly transparent, the frame colour opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 lies above any frame top, so the first draw starts the line at frame.top.
     */
    private int scanLineTop = -1;
    private boolean flashlightOn;
    private boolean progress;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // CameraManager.get is null before init, and the rectangle is null before the preview size
        // is set; in either case nothing is drawn.
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(MASK_COLOR);
        // Four strips cover everything outside the frame: above, left, right and below it; the +1
        // offsets start the right and bottom strips just past the frame's edges.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // Each corner arm is a tenth of the frame's side and at least 4 px thick; e.g. a 450 px
        // frame gives corner 45 and thick max(4, 7) = 7.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The text sits two text heights below the frame, inside the area where a tap switches the
        // torch.
        float textY = frame.bottom + textPaint.getTextSize() * 2;
        if (progress) {
            canvas.drawText("正在查询条码…", width / 2f, textY, textPaint);
            // Returning here skips the postInvalidateDelayed below, so the scan line stops while
            // progress shows; the invalidate in hideProgress starts it again.
            return;
        }
        canvas.drawText(flashlightOn ? "轻触关闭手电筒" : "轻触打开手电筒", width / 2f, textY, textPaint);
        // The line moves 5 px per draw and wraps to the top once it would reach the bottom arms;
        // e.g. with top 300, bottom 750 and thick 7 it wraps at 745, the first step at or past
        // 743.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - thick) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += 5;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 2, paint);
        // Only the frame's area is redrawn, 20 ms later, which keeps the animation going.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraManager cameraManager = CameraManager.get();
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        // Only a finished tap below the frame switches the torch.
        if (event.getAction() == MotionEvent.ACTION_UP && frame != null && event.getY() > frame.bottom) {
            flashlightOn = !flashlightOn;
            cameraManager.setTorch(flashlightOn);
            invalidate();
            return true;
        }
        // Claiming ACTION_DOWN is needed for this view to receive the matching ACTION_UP.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void disableFlashlight() {
        // Does nothing when the torch is already off.
        if (flashlightOn) {
            flashlightOn = false;
            CameraManager.get().setTorch(false);
            invalidate();
        }
    }

    /**
     * Says a barcode is being checked, until hideProgress.
     */
    public void showProgress() {
        progress = true;
        invalidate();
    }

    public void hideProgress() {
        progress = false;
        invalidate();
    }
}
