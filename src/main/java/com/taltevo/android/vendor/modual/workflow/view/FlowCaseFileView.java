/*
 * Fills the shared key/value layout with the entry's key and, as the file name, the last path
 * segment of its URL, and on a tap hands the full URL to whichever activity handles ACTION_VIEW.
 * For example, a value whose path ends in docs/plan.pdf shows as plan.pdf.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * A file entry of a flow case: its key and the file's address, which opens the file in a viewer when tapped.
 */
public class FlowCaseFileView extends BaseItemView {

    public FlowCaseFileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_key_value;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        final String url = keyValue.getValue();
        ((TextView) getView().findViewById(R.id.tv_key)).setText(keyValue.getKey());
        TextView tvValue = (TextView) getView().findViewById(R.id.tv_value);
        tvValue.setText(TextUtils.isEmpty(url) ? "" : Uri.parse(url).getLastPathSegment());
        tvValue.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // The check repeats here because the listener is set even when there is no URL.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // When no installed app can view the URL, startActivity throws
                // ActivityNotFoundException; catching it makes the tap do nothing instead of
                // crashing.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
