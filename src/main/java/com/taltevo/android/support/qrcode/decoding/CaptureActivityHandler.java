/*
 * Coordinates two threads around the camera: this handler on the main looper, and a DecodeThread
 * with a looper of its own. The next preview frame goes to the decode thread as MSG_DECODE. The
 * thread replies with success or failure, and each failure requests one more frame, so frames are
 * asked for one at a time. Autofocus loops separately through MSG_AUTO_FOCUS. The state field
 * gates both loops, and quitSynchronously sets it to DONE before stopping the preview and the
 * thread.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scanning of CaptureActivity: keeps the camera focusing, has each preview frame decoded by ZXing on a
 * thread of its own, and hands a decoded code to the activity (handleDecode) on the main thread; frames without a
 * code are followed by the next one.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT go to the decode thread's handler; the other codes arrive here.
     */
    static final int MSG_AUTO_FOCUS = 1;
    static final int MSG_DECODE = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_DECODE_FAILED = 4;
    static final int MSG_QUIT = 5;

    /**
     * PREVIEW while frames are being read, SUCCESS after a decode, DONE after quitSynchronously.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * decodeFormats null reads QR codes, Data Matrix and one-dimensional codes; characterSet null lets ZXing guess.
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleDecode and drawViewfinder run on the UI thread
        // whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // A null or empty list falls back to all three format groups together.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        // Starting in SUCCESS is what lets the guard in restartPreviewAndDecode pass and move to
        // PREVIEW on this first call.
        state = State.SUCCESS;
        // The preview must run first, because CameraManager ignores frame and focus requests while
        // it is not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    // The focus callback sends this message again 1.5 seconds later, so focusing
                    // repeats until the state leaves PREVIEW.
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                // SUCCESS stops the focus loop, and no frame is requested here, so reading pauses
                // once a code is found.
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                state = State.PREVIEW;
                // Asks for one more frame for the decode thread, keeping the decode loop going;
                // getHandler may block until the thread's handler exists.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decoding thread, and drops what is still queued.
     */
    public void quitSynchronously() {
        // MSG_AUTO_FOCUS is not removed below; setting DONE first is what keeps a late one from
        // focusing again.
        state = State.DONE;
        // Stopping the preview also clears the one-shot frame callback, so no further frame
        // reaches the decode thread.
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
        try {
            // Waits at most half a second for the decode looper to quit, and the thread may still
            // be running after that.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops decode replies already queued, so the activity gets no result after quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * Acts only from SUCCESS; within this class it is called only from the constructor.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * The thread frames are decoded on.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler captureHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        private final Object lock = new Object();
        private Handler handler;

        DecodeThread(CaptureActivityHandler captureHandler, Hashtable<DecodeHintType, Object> hints) {
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        /**
         * Blocks the caller until run has created the handler, so requests made right after start
         * never see null; an interrupted wait returns null with the interrupt flag set again.
         */
        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            // The handler is published under the lock, and waiters are woken, pairing with the
            // wait in getHandler.
            synchronized (lock) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == MSG_QUIT) {
                            // Quitting the looper ends Looper.loop, and with it the thread.
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            Result result = null;
            try {
                // CameraManager crops the frame to the framing rectangle and turns it upright
                // before it is binarised.
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        CameraManager.get().buildLuminanceSource(data, width, height)));
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException | IllegalArgumentException e) {
                // no code in this frame
            } finally {
                // reset runs after every frame, whether or not it decoded, so no reader state
                // carries into the next one.
                reader.reset();
            }
            if (result != null) {
                // Every frame gets exactly one reply, success or failure, and that reply is what
                // drives the next frame request.
                Message.obtain(captureHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(captureHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
