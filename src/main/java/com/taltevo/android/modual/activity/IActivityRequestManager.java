package com.taltevo.android.modual.activity;

import com.android.volley.Request;

/**
 * The screen an ActivityRequestManager makes its calls for: it runs them as its own requests (BaseFragmentActivity
 * and BaseFragment do).
 */
public interface IActivityRequestManager {
    void executeRequest(Request request);
}
