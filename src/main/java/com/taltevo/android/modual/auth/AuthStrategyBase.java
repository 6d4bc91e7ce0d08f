/*
 * Abstract base that stores the activity and data string given to each auth strategy when it is
 * constructed.
 */
package com.taltevo.android.modual.auth;

import android.app.Activity;

/**
 * 上认证行为
 */

public abstract class AuthStrategyBase implements IAuthStrategy {
    protected Activity mActivity;
    protected String mData;
    public AuthStrategyBase(Activity activity,String data) {
        mActivity = activity;
        mData = data;
    }

}
