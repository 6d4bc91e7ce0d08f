package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

/**
 * A tab kind of the association home: built from a launch pad item's action type and action data, it makes the tab's
 * fragment (or, when asked for a delayed one, a FragmentDelayer holding its class and arguments).
 */
public abstract class FragmentActionBase {
    protected final byte actionType;
    protected final String actionData;

    public FragmentActionBase(byte actionType, String actionData) {
        this.actionType = actionType;
        this.actionData = actionData;
    }

    public abstract Fragment newInstance(boolean async);
}
