/*
 * Shows a fixed placeholder layout for a post type this view cannot display, and forwards a tap on
 * it to the handler's unsupport callback.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * 不支持的帖子类型
 */
public class TxtVideo extends PostView {

    public TxtVideo(Activity activity, PostHandler handler, byte inType) {
        super(activity, handler, inType);
    }

    @Override
    public View newView() {
        View v = View.inflate(context, R.layout.post_item_unsupport, null);
        v.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The handler may be null, and a tap is then ignored.
                if (handler == null) {
                    return;
                }
                handler.unsupport();
            }
        });
        return v;
    }

    /**
     * Nothing to bind, because the placeholder shows no post data.
     */
    @Override
    public void bindView() {

    }
}
