/*
 * The messages and callback are kept as given and used once, in onCreate, to build the pager's
 * adapter, which shows and reports the pictures. The dialog itself only sets up the window and the
 * close button.
 */
package com.taltevo.android.sdk.widget.promotion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * Promotion messages shown as pictures to page through over the current screen. A tapped picture is reported to
 * the {@link OnPromotionClicked} listener; the close button dismisses the dialog.
 */
public class PromotionDialog extends Dialog {

    public interface OnPromotionClicked {
        void onClicked(MessageDTO dto);
    }

    private final List<MessageDTO> mMessages;
    private final OnPromotionClicked mCallback;

    public PromotionDialog(Context context, List<MessageDTO> messages, OnPromotionClicked callback) {
        super(context);
        mMessages = messages;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_promotion_dialog);
        if (getWindow() != null) {
            // A transparent window background, so only the layout's own content shows around the
            // pictures.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.promotion_pager);
        pager.setAdapter(new PromotionAdapter(mMessages, mCallback));
        findViewById(R.id.promotion_close).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
            }
        });
    }
}
