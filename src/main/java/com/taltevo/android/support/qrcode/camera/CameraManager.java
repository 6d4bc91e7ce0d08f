package com.taltevo.android.support.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera (one for the app, CameraManager.init then get): opens it onto the preview surface in portrait,
 * hands preview frames and focus results to a handler, switches the torch, and knows the framing rectangle in which
 * codes are read.
 */
public final class CameraManager {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 720;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;
    private int topOffset;
    private int viewWidth;
    private int viewHeight;
    private Rect framingRect;

    /**
     * Makes the one CameraManager (the context is the application's; the camera opens later in openDriver).
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager() {
    }

    /**
     * Opens the camera onto the surface; topOffset is the height the bars above the preview take, which the framing
     * rectangle keeps clear of. Throws IOException when the surface cannot take the preview, RuntimeException when
     * the camera cannot be reached.
     */
    public void openDriver(SurfaceHolder holder, int topOffset) throws IOException {
        this.topOffset = topOffset;
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        previewing = false;
        framingRect = null;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what: arg1 its width, arg2 its height, obj the bytes.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /**
     * Focuses, then sends message what to the handler a little later, for the next focus.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
                }
            });
        } catch (RuntimeException e) {
            // some cameras refuse to focus while busy; the next frame is read unfocused
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Width over height of the preview as shown upright; 0 while the camera is closed.
     */
    public double getAspectRatio() {
        if (camera == null) {
            return 0;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null || size.width == 0) {
            return 0;
        }
        return (double) size.height / size.width;
    }

    /**
     * The size the preview is shown at on the screen.
     */
    public void setPreviewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        framingRect = null;
    }

    /**
     * The square, centred in the shown preview below the bars, in which codes are read; null before the preview
     * has its size.
     */
    public Rect getFramingRect() {
        if (framingRect == null && viewWidth > 0 && viewHeight > 0) {
            int size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, Math.min(viewWidth, viewHeight) * 5 / 8));
            int left = (viewWidth - size) / 2;
            int top = Math.max(topOffset, (viewHeight - size) / 2);
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The part of a preview frame inside the framing rectangle, turned upright (the camera delivers it lying).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;
        Rect frame = getFramingRect();
        if (frame == null || viewWidth == 0 || viewHeight == 0) {
            return new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight, 0, 0, uprightWidth, uprightHeight, false);
        }
        int left = frame.left * uprightWidth / viewWidth;
        int top = frame.top * uprightHeight / viewHeight;
        int right = Math.min(uprightWidth, frame.right * uprightWidth / viewWidth);
        int bottom = Math.min(uprightHeight, frame.bottom * uprightHeight / viewHeight);
        return new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight, left, top, right - left, bottom - top, false);
    }
}
