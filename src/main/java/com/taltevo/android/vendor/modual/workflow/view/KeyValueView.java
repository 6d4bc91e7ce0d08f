package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A list entry of a flow case: its key and its value side by side.
 */
public class KeyValueView extends BaseItemView {

    public KeyValueView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_key_value;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        ((TextView) getView().findViewById(R.id.tv_key)).setText(keyValue.getKey());
        ((TextView) getView().findViewById(R.id.tv_value)).setText(keyValue.getValue());
    }
}
