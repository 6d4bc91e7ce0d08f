/*
 * Requests a month of punch status. Once super.onBackgroundResult has run, a WeakAsyncTask writes
 * the parsed response to PunchMonthStatusCache, keyed by the command's query time.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.cache.PunchMonthStatusCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;

public class ListPunchMonthStatusRequest extends RestRequestBase {

    private static final String TAG = ListPunchMonthStatusRequest.class.getSimpleName();

    public ListPunchMonthStatusRequest(Context context, ListPunchMonthStatusCommand command) {
        super(context, command);

        setApi("/techpark/punch/listPunchMonthStatus");
        setResponseClazz(PunchListPunchMonthStatusRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // Cache the month status off the main thread
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object cancel, Object... params) {

                // This cast depends on the response class set in the constructor. A response with
                // no payload leaves the cache unchanged.
                ListPunchMonthStatusResponse response = ((PunchListPunchMonthStatusRestResponse)getRestResponse()).getResponse();
                if (null == response) {
                    return null;
                }

                ListPunchMonthStatusCommand cmd = (ListPunchMonthStatusCommand)getCommand();
                // Unlike the day request, a null query time is not replaced with the current time.
                // It is passed to the cache as it is.
                Long queryTime = cmd.getQueryTime();
                PunchMonthStatusCache.update(ListPunchMonthStatusRequest.this.getContext(), queryTime, response);

                return null;
            }
        });
    }
}
