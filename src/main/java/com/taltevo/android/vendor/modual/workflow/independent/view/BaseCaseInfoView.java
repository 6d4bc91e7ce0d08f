package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.rest.flow.FlowCaseDetailDTO;

/**
 * The part of the flow case detail screen that shows the case itself; each module maps to one kind
 * (CaseInfoViewMapping). Built with the screen's context and launch extras; getView inflates mContainer once, and
 * bindData fills it from each loaded detail.
 */
public abstract class BaseCaseInfoView {

    protected Context mContext;
    protected Bundle mBundle;
    protected ViewGroup mContainer;

    public BaseCaseInfoView(Context context, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
    }

    public abstract View getView();

    public abstract void bindData(FlowCaseDetailDTO flowCaseDetailDTO);
}
