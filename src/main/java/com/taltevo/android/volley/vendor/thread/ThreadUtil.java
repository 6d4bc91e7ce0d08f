package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks in parallel on the shared pool rather than one after another.
 */
public class ThreadUtil {

    @SafeVarargs
    public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
