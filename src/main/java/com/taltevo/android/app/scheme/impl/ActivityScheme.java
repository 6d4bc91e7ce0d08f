/*
 * Swaps the link's scheme for the app's own zl scheme and opens the result as a route. The
 * launching activity finishes only when the route opens.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;

import com.taltevo.android.app.scheme.ISchemeStrategy;
import com.taltevo.android.app.scheme.SchemeStrategyBase;

/**
 * zl-1://activity/... links open the app's activity routes: zl-1://activity/d?activityId=1 opens
 * zl://activity/d?activityId=1.
 */
public class ActivityScheme extends SchemeStrategyBase implements ISchemeStrategy {

    public ActivityScheme(Activity context, String url) {
        super(context, url);
    }

    @Override
    public boolean schemeStrategy() {
        // Everything from the first "://" onward is kept, so any scheme in front of it becomes zl.
        return openRoute("zl" + url.substring(url.indexOf("://")));
    }
}
