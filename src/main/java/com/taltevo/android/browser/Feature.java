package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A group of JS APIs one page uses (its JsInterface methods), made by WebPage on the page's first
 * call and recycled with the page.
 */
public abstract class Feature {
    private final FeatureProxy proxy;

    public Feature(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    public FeatureProxy getProxy() {
        return proxy;
    }

    public Context getContext() {
        return proxy.getContext();
    }

    public Activity getActivity() {
        return proxy.getActivity();
    }

    public MyWebView getWebView() {
        return proxy.getWebView();
    }

    public void startActivity(Intent intent) {
        proxy.startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with this request code.
     */
    public void startActivityForResult(int requestCode, Intent intent) {
        proxy.startActivityForResult(this, requestCode, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void recycle() {
        onRecycle();
    }

    /**
     * Answers or drops what the page still waits for and lets go of what the feature holds.
     */
    protected void onRecycle() {
    }
}
