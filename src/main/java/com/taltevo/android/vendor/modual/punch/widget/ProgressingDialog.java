/*
 * Shows a progress dialog in the ProgressingDialog style with an optional message given as a
 * string resource id. An id of 0 means no message: onCreate then leaves the text view as the
 * layout defines it, and updateProgressingText ignores the call.
 */
package com.taltevo.android.vendor.modual.punch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

public class ProgressingDialog extends Dialog {
    private int progressingTextRes;
    private TextView textView;

    public ProgressingDialog(Context context) {
        super(context, R.style.ProgressingDialog);
    }

    public ProgressingDialog(Context context, int progressingTextRes) {
        super(context, R.style.ProgressingDialog);
        this.progressingTextRes = progressingTextRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressing_dialog);
        textView = findViewById(R.id.progressing_text);
        if(progressingTextRes == 0){
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(progressingTextRes);
    }

    /**
     * 更新 textview
     */
    public void updateProgressingText(int progressingTextRes){
        // textView is only assigned in onCreate, so a call made before the dialog is created does
        // nothing, and its text is not kept for later.
        if(textView == null){
            return;
        }else {
            if(progressingTextRes == 0){
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(progressingTextRes);
        }
    }
}
