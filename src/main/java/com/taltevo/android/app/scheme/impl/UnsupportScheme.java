/*
 * Logs the link as a warning and reports it unhandled, leaving the launching activity to start
 * normally.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;

import com.taltevo.android.app.scheme.ISchemeStrategy;
import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.developer.ELog;

/**
 * Any other link: not handled, so the app starts as usual.
 */
public class UnsupportScheme extends SchemeStrategyBase implements ISchemeStrategy {
    private static final String TAG = UnsupportScheme.class.getSimpleName();

    public UnsupportScheme(Activity context, String url) {
        super(context, url);
    }

    @Override
    public boolean schemeStrategy() {
        // The base constructor accepts a null url; string concatenation then logs the text "null".
        ELog.w(TAG, "unsupported link " + url);
        return false;
    }
}
