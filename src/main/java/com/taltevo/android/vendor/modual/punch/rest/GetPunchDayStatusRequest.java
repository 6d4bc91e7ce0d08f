/*
 * Requests one day's punch status and then caches the reply. After super.onBackgroundResult
 * returns, a WeakAsyncTask created with the request's context reads the parsed response and stores
 * it in PunchDayStatusCache. The cache key is the command's query time, or the current time when
 * the command has none.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.cache.PunchDayStatusCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;

public class GetPunchDayStatusRequest extends RestRequestBase {

    private static final String TAG = GetPunchDayStatusRequest.class.getSimpleName();

    public GetPunchDayStatusRequest(Context context, GetPunchDayStatusCommand command) {
        super(context, command);

        setApi("/techpark/punch/getPunchDayStatus");
        setResponseClazz(PunchGetPunchDayStatusRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // Cache the day status off the main thread
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object cancel, Object... params) {

                // The cast holds because the constructor registered
                // PunchGetPunchDayStatusRestResponse as the response class. If there is no inner
                // response, nothing is cached.
                GetPunchDayStatusResponse response = ((PunchGetPunchDayStatusRestResponse)getRestResponse()).getResponse();

                if (null == response) {
                    return null;
                }

                GetPunchDayStatusCommand cmd = (GetPunchDayStatusCommand)getCommand();
                Long queryTime = cmd.getQueryTime();
                if (null != queryTime) {

                } else {
                    // Without a query time, the entry is filed under the moment the task runs,
                    // which can be later than when the request was sent.
                    queryTime = System.currentTimeMillis();
                }
                PunchDayStatusCache.update(GetPunchDayStatusRequest.this.getContext(), queryTime, response);

                return null;
            }
        });
    }

}
