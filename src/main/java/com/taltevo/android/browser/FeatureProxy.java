package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.taltevo.android.browser.features.Bridge;

/**
 * What a page's features reach through: the page, its web view and bridge, and the hosting screen
 * (ActivityProxy, null once the page is recycled). The page supplies the views around the web view.
 */
public abstract class FeatureProxy {

    /**
     * Where a feature wants to place a view of its own.
     */
    public enum ParentLayout {
        WEB_VIEW_PARENT
    }

    private final WebPage webPage;
    private final MyWebView webView;
    private ActivityProxy activityProxy;

    public FeatureProxy(WebPage webPage, MyWebView webView) {
        this.webPage = webPage;
        this.webView = webView;
    }

    public abstract ViewGroup getParent(ParentLayout parentLayout);

    public abstract void enableLoadingBar(boolean enable);

    public WebPage getWebPage() {
        return webPage;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public Bridge getBridge() {
        return webPage.getBridge();
    }

    public ActivityProxy getActivityProxy() {
        return activityProxy;
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        this.activityProxy = activityProxy;
    }

    public Activity getActivity() {
        return activityProxy == null ? null : activityProxy.getActivity();
    }

    public Context getContext() {
        return activityProxy == null ? webView.getContext() : activityProxy.getContext();
    }

    public void startActivity(Intent intent) {
        if (activityProxy != null) {
            activityProxy.startActivity(intent);
        }
    }

    public void startActivityForResult(Feature feature, int requestCode, Intent intent) {
        if (activityProxy != null) {
            activityProxy.startActivityForResult(new RequestProxy.RequestResult(feature, requestCode, intent));
        }
    }

    public void setDataForResult(int resultCode, Intent data) {
        if (activityProxy != null) {
            activityProxy.setDataForResult(resultCode, data);
        }
    }
}
