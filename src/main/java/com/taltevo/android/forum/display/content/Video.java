/*
 * Uses the unsupported-post placeholder layout and passes a tap on it to the handler's unsupport
 * callback; no post data is read.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;

public class Video extends PostView {

    public Video(Activity activity, PostHandler handler, byte inType) {
        super(activity, handler, inType);
    }

    @Override
    public View newView() {
        View v = View.inflate(context, R.layout.post_item_unsupport, null);
        v.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Without a handler the tap does nothing.
                if (handler == null) {
                    return;
                }
                handler.unsupport();
            }
        });
        return v;
    }

    /**
     * Left empty because the placeholder carries no per-post content, so bindView needs no state
     * from newView.
     */
    @Override
    public void bindView() {

    }
}
