package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * Told what became of an opened route.
 */
public interface RouterCallback {
    void notFound(Context context, Uri uri);

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
