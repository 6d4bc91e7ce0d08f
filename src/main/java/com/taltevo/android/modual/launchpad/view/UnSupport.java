/*
 * Fallback launch-pad view that shows a fixed layout. It reports itself loaded as soon as it is
 * bound and shows a short "UnSupport" toast when tapped.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RequestHandler;

public class UnSupport extends LaunchPadBaseView {
    private View view;

    public UnSupport(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_unsupport, null);
        view.setOnClickListener(mMildClickListener);
        return view;
    }

    @Override
    public void bindView() {

        // Set right away because there is nothing to fetch, so the view never stays in a loading
        // state.
        updateStatus(Status.LOAD_FINISHED);
    }

    @Override
    public void onDestroy() {
        // Only the view reference is cleared; the base class's onDestroy is not called here.
        view = null;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            ToastManager.showToastShort(mContext, "UnSupport");
        }
    };
}
