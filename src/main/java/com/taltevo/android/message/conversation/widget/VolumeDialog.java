package com.taltevo.android.message.conversation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.taltevo.android.R;

/**
 * Shown over a conversation while a voice message is being recorded (the record button held down):
 * a microphone and the hint to release the button to stop.
 */
public class VolumeDialog extends Dialog {

    public VolumeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_volume);
        // Only releasing the record button ends the recording.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
