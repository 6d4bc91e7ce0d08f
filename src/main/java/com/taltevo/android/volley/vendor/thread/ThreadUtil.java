package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks in parallel on the shared pool rather than one after another.
 */
public class ThreadUtil {

    @SuppressWarnings("unchecked")
    public static void executeAsyncTask(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
