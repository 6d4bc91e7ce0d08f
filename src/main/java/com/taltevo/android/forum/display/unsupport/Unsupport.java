/*
 * Shows a placeholder for a post the app cannot display. newView inflates a fixed layout and wires
 * a click on it to the handler's unsupport method. bindView does nothing because the placeholder
 * shows no post data.
 */
package com.taltevo.android.forum.display.unsupport;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;

public class Unsupport extends PostView {
    public Unsupport(Activity context, PostHandler handler, byte viewType) {
        super(context, handler, viewType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_unsupport, null);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With a null handler the click does nothing, since there is nothing to forward it
                // to.
                if (handler == null) {
                } else {
                    handler.unsupport();
                }
            }
        });
        return view;
    }

    @Override
    public void bindView() {
    }
}
