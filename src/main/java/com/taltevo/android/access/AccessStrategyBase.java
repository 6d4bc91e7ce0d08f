package com.taltevo.android.access;

import android.app.Activity;

/**
 * The base of the access strategies that {@link AccessController} builds through their (Activity, String)
 * constructor.
 */
public abstract class AccessStrategyBase implements IAccessStrategy {
    protected Activity context;
    protected String param;

    public AccessStrategyBase(Activity context, String param) {
        this.context = context;
        this.param = param;
    }

    public boolean verify() {
        return accessStrategy();
    }
}
