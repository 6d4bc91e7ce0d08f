package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * What a REST call reports to its caller, on the main thread.
 */
public interface RestCallback {
    /**
     * @return whether the response was handled
     */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /**
     * @return whether the error was handled; an error left unhandled is shown as a toast
     */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
