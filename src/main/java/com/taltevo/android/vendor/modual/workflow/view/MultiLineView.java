package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A multi-line entry of a flow case: its key, and its value below it over as many lines as it takes.
 */
public class MultiLineView extends BaseItemView {

    public MultiLineView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_multi_line;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        ((TextView) getView().findViewById(R.id.tv_key)).setText(keyValue.getKey());
        ((TextView) getView().findViewById(R.id.tv_value)).setText(keyValue.getValue());
    }
}
