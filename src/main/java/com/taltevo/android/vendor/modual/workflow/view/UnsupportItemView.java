package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * An entry of a kind this version can't show: its key and a note saying so.
 */
public class UnsupportItemView extends BaseItemView {

    public UnsupportItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_key_value;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        ((TextView) getView().findViewById(R.id.tv_key)).setText(keyValue.getKey());
        ((TextView) getView().findViewById(R.id.tv_value)).setText("暂不支持该类型");
    }
}
