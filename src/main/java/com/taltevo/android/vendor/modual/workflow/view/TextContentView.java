package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A text entry of a flow case: its value as a paragraph.
 */
public class TextContentView extends BaseItemView {

    public TextContentView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_flow_item_text;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        ((TextView) getView().findViewById(R.id.tv_value)).setText(keyValue.getValue());
    }
}
