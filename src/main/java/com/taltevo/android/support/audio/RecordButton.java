/*
 * An image button that records audio through VoAACRecorder into a new timestamped ".m4a" file in
 * the directory given to setSaveDirPath. A recording starts with initDialogAndStartRecord and ends
 * with one finishRecord overload or with cancelRecord. Recordings shorter than two seconds are
 * deleted and reported with a toast; longer ones are handed to the host view. A background thread
 * runs alongside each recording and is stopped before the recorder.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.tools.Utils;

import java.io.File;

public class RecordButton extends ImageButton {

    public RecordButton(Context context) {
        super(context);
        init();

    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public String getAudioPath() {
        return mFileName;
    }

    private static final String TAG = "RecordButton";
    private String                 mFileName           = null; // 文件名
    private String                 mFileDirString      = null; // 保存目录
    public VoAACRecorder mRecorder; // 录音对象
    private long                   mStartTime; // 开始时间
    /**
     * Set to 0 when recording starts, and to the elapsed milliseconds by finishRecord.
     */
    private long                   intervalTime;
    private static final int       MIN_INTERVAL_TIME   = 2000;	// 最短录制时间2s
    public static final int        VOLUME_MAX          = 8;    // 音量最大级别
    public int                     mYpositon           = 0;              // 在屏幕内Y轴的位置
    private ObtainDecibelThread    mThread;

    public void setSaveDirPath(String filePath) {
        mFileDirString = filePath;
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int[] location = new int[2];
        this.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
        // Read once at construction and never updated afterwards.
        mYpositon = location[1];
        mRecorder = new VoAACRecorder();
    }

    public void initDialogAndStartRecord() {
        // The start time is taken before the recorder starts; finishRecord measures the duration
        // from this moment.
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    public void initDialogAndStartRecord(VolumeDialog dialog) {
        mStartTime = System.currentTimeMillis();
        startRecording();
    }

    public void finishRecord(ForumInputView ivPublish) {
        stopRecording();
        // Example: a release after 1500 ms is below 2000, so the file is deleted and the forum
        // view is put back into its pre-recording state with the functions row hidden.
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME) {// 判断录音时长
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
            ivPublish.recordRevert();
            ivPublish.setButtonState(true);
            ivPublish.recordFlag = 1;
            ivPublish.mLlRecordFunctions.setVisibility(View.INVISIBLE);
        } else {
            ivPublish.mLlRecordFunctions.setVisibility(View.VISIBLE);
        }
    }

    public void finishRecord(ConversationInputView ivPublish) {
        stopRecording();
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME) {// 判断录音时长
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
        } else {
            // The cast binds before the division, giving whole seconds truncated down; 2999 ms is
            // sent as 2.
            ivPublish.sendRecord(mFileName, (int) intervalTime / 1000);
        }
    }

    /**
     * Follows the same short-recording rule as the forum overload, resetting the dialog and
     * allowing it to be dismissed by an outside touch again.
     */
    public void finishRecord(RecordBottomDialog recordSoundsDialog) {
        stopRecording();
        intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME) {// 判断录音时长
            Toast.makeText(getContext(), R.string.toast_record_too_short, Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
            recordSoundsDialog.recordRevert();
            recordSoundsDialog.setCanceledOnTouchOutside(true);
            recordSoundsDialog.recordFlag = 1;
            recordSoundsDialog.mLlRecordFunctions.setVisibility(View.INVISIBLE);
        } else {
            recordSoundsDialog.mLlRecordFunctions.setVisibility(View.VISIBLE);
        }
    }

    public void cancelRecord() {
        // Returns without action if no recording has ever started, since the file name is still
        // null.
        if (Utils.isNullString(mFileName)) {
            return;
        }
        stopRecording();
        File file = new File(mFileName);
        file.delete();
    }

    private void startRecording() {
        // Any voice playback is stopped before the microphone is taken.
        TaltevoApp.getPlayVoice().stopPlay();
        intervalTime = 0;
        mFileName = createNewRecordFile();
        mRecorder.setAudioPath(mFileName);
        // The success flag is only logged; the polling thread starts either way.
        boolean isSuccess = mRecorder.startRecord();
        ELog.d(TAG, "startRecording " + isSuccess);
        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    private String createNewRecordFile() {
        // mFileDirString must be set first; new File with a null path throws NullPointerException.
        File dirFile = new File(mFileDirString);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The file is named by the current millisecond, so two recordings started in the same
        // millisecond would share a path.
        return dirFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".m4a";
    }

    private void stopRecording() {
        // The thread is stopped and its field cleared before the recorder, so repeated stop calls
        // skip the thread.
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }

        if (mRecorder != null) {
            mRecorder.stopRecord();
        }
    }

    // 录音期间每200ms轮询一次，直到退出或录音对象为空
    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile, so the flag cleared by exit() on another thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag is checked again after each sleep, so an exit during a sleep ends the
                // loop without another wait; an interrupt is only printed and the loop goes on.
                if (mRecorder == null || !running) {
                    break;
                }
            }
        }
    }
}
