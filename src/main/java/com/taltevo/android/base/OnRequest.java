package com.taltevo.android.base;

import android.content.Intent;

/**
 * The screen that starts activities for the views in it that need a result, and hands the result back to them.
 */
public interface OnRequest {
    void onRequest(OnRequestListener listener, Intent intent, int requestCode);

    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
