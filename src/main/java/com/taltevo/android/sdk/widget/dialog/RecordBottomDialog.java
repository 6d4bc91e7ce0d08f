package com.taltevo.android.sdk.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.RecordButton;

import java.io.File;

/**
 * A sheet at the bottom of the screen for recording a voice note: hold the button to record, release to stop. A
 * long enough recording shows the functions row (record again); a too short one is dropped by the
 * {@link RecordButton}, which puts the sheet back ({@link #recordRevert()}).
 */
public class RecordBottomDialog extends Dialog {
    /** Nothing recorded yet. */
    private static final int RECORD_IDLE = 1;
    /** The button is held and recording. */
    private static final int RECORD_RUNNING = 2;
    /** A recording is kept. */
    private static final int RECORD_DONE = 3;

    /** Where the sheet stands: {@link #RECORD_IDLE}, {@link #RECORD_RUNNING} or {@link #RECORD_DONE}. */
    public int recordFlag = RECORD_IDLE;
    /** The row of what can be done with a kept recording. */
    public LinearLayout mLlRecordFunctions;
    private TextView mTvHint;
    private RecordButton mRecordButton;

    public RecordBottomDialog(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_record_bottom_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvHint = (TextView) findViewById(R.id.record_bottom_hint);
        mLlRecordFunctions = (LinearLayout) findViewById(R.id.record_bottom_functions);
        mRecordButton = (RecordButton) findViewById(R.id.record_bottom_button);
        mRecordButton.setSaveDirPath(new File(getContext().getCacheDir(), "record").getAbsolutePath());
        mRecordButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (recordFlag == RECORD_IDLE) {
                        recordFlag = RECORD_RUNNING;
                        setCanceledOnTouchOutside(false);
                        mTvHint.setText(R.string.record_bottom_release_to_stop);
                        mRecordButton.initDialogAndStartRecord();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (recordFlag == RECORD_RUNNING) {
                        recordFlag = RECORD_DONE;
                        mTvHint.setText(null);
                        mRecordButton.finishRecord(RecordBottomDialog.this);
                    }
                    return true;
                default:
                    return true;
            }
        });
        findViewById(R.id.record_bottom_redo).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRecordButton.cancelRecord();
                recordRevert();
                recordFlag = RECORD_IDLE;
                mLlRecordFunctions.setVisibility(View.INVISIBLE);
                setCanceledOnTouchOutside(true);
            }
        });
        recordRevert();
    }

    /**
     * Shows the sheet as before a recording.
     */
    public void recordRevert() {
        mTvHint.setText(R.string.record_bottom_hold_to_record);
    }
}
