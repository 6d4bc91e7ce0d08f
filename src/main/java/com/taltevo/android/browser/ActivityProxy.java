package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * What the screen hosting a web page does for the page's features: its activity, title bar,
 * waiting dialog, menu, background jobs, starting other screens and the page's own result.
 */
public interface ActivityProxy {
    Activity getActivity();

    Context getContext();

    void showTitleBar(boolean show);

    void showWaitingDialog(String text);

    void dismissWaitingDialog();

    void invalidateOptionsMenu(MenuFeature menuFeature);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean scheduler, int flag);

    void setTitle(String title);

    void startActivity(Intent intent);

    /**
     * Starts the request's intent; the result comes back through requestResult.setResultData.
     */
    void startActivityForResult(RequestProxy.RequestResult requestResult);

    void setDataForResult(int resultCode, Intent data);

    void finish();

    void onBackPressed();
}
