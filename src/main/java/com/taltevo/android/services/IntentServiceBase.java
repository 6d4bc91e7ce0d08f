package com.taltevo.android.services;

import android.app.IntentService;

import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * The base of the app's background services: runs their REST calls tagged with the service.
 */
public abstract class IntentServiceBase extends IntentService {

    public IntentServiceBase() {
        this(null);
    }

    public IntentServiceBase(String name) {
        super(name);
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }
}
