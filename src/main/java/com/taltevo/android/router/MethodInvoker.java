package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/**
 * A route that runs code instead of opening a screen: it gets the opening Context and the route's parameters.
 */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
