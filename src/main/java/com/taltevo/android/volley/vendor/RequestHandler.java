package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * Makes a module's REST calls for a screen: the screen runs the requests (call, cancel), shows progress and starts
 * the activities a call needs a result from; the handler reports what comes back.
 */
public abstract class RequestHandler {
    protected Activity context;

    public RequestHandler(Activity activity) {
        this.context = activity;
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorDescription);

    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
