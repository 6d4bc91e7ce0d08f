/*
 * Connects a WebView to the app's URL interception, OAuth handling, custom resource loading and
 * page events, which are posted on the EventBus. When a whitelisted page finishes loading, it
 * injects a shared JS bridge script followed by a ready callback, adding launch data when present.
 * Errors for pre-21 and 21+ devices go through separate overloads, each guarded by an SDK check so
 * that each event is handled once. A one-shot flag set through setClearHistory wipes back history
 * when the next history entry is recorded.
 */
package com.taltevo.android.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.oauth.OauthController;
import com.taltevo.android.browser.oauth.UrlIntercepter;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeController;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.tools.WhiteListUtils;

import org.greenrobot.eventbus.EventBus;

public class MyWebViewClient extends WebViewClient {
    private static final String TAG = MyWebViewClient.class.getName();

    /**
     * Read only when sReadyCode is built, so its value ends up in every injected script.
     */
    private static final int sLogLevel = 0;
    /**
     * Loaded lazily from FeatureConfig on the first whitelisted page finish, then shared by every
     * instance for the life of the process.
     */
    private static String sJsBridgeCode;
    /**
     * Appended after the bridge code, so taltevo and any launchData are defined before
     * onTaltevoReady fires. With sLogLevel 0 this starts "taltevo.logLevel=0;".
     */
    private static final String sReadyCode = "taltevo.logLevel=" + sLogLevel + ";if (window.onTaltevoReady) {window.onTaltevoReady();}";
    private Activity context;

    /**
     * One-shot flag: consumed and reset by the next doUpdateVisitedHistory call.
     */
    private boolean mClearHistory = false;

    public MyWebViewClient(Activity context) {
        this.context = context;
    }

    /**
     * Returns UrlIntercepter's decision unchanged; true means the WebView does not load the URL
     * itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        ELog.d(TAG, "overriding, url = " + url);
        boolean interceped = UrlIntercepter.override(context, webView, url);
        ELog.d(TAG, "is override : " + interceped);
        return interceped;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        ELog.w(TAG, "onPageStarted, url = " + url);

        // Short-circuits, so OauthController.handle runs only for URLs that narIntercept accepts;
        // if it handles the URL, the base start handling is skipped.
        if (WebResourceScheme.narIntercept(url) && OauthController.handle(context, webView, url)) {
            return;
        }

        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Requires this client to be attached only to MyWebView instances; any other WebView
        // throws ClassCastException here.
        MyWebView myWebView = (MyWebView) webView;
        ELog.w(TAG, "onPageFinished...................., url = " + url + "\n originUrl = " + myWebView.getOriginalUrl());
        super.onPageFinished(webView, url);
        // An invalid view gets no cookie sync, no injection and no PageFinishedEvent.
        if (!myWebView.isValid()) {
            ELog.d(TAG, "return. Webview invalid.");
            return;
        }

        // Persists cookies for web pages so they survive the process; other schemes skip the sync.
        if (url.startsWith("http")) {
            CookieSyncManager.getInstance().sync();
        } else if (url.startsWith("https")) {
            CookieSyncManager.getInstance().sync();
        }

        // Only whitelisted URLs receive the bridge; the finished event below is posted either way.
        if (WhiteListUtils.isValid(url)) {
            if (null == sJsBridgeCode) {
                sJsBridgeCode = FeatureConfig.getInjects(webView.getContext());
            }

            String launchData = myWebView.getLaunchData();
            if (null == launchData) {
                myWebView.executeJS(sJsBridgeCode + sReadyCode);
            } else {
                // launchData passes through Utiles.transcoding, is placed in a single-quoted JS
                // string and is parsed by taltevo.string2json before the ready code runs.
                myWebView.executeJS(sJsBridgeCode + "taltevo.launchData=taltevo.string2json('" + Utiles.transcoding(launchData) + "');" + sReadyCode);
            }
            // disable onBackPressedIntercept support
            myWebView.setOnBackPressedInterceptSupport(false);
        }

        // Posted for every valid page, whitelisted or not, after any injection has been queued.
        EventBus.getDefault().post(new PageFinishedEvent(webView));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse webResourceResponse = null;
        // On API 21+ the WebView calls the request overload instead, so handling here too would
        // process the resource twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ELog.v(TAG, "shouldInterceptRequest [sdk < 21], url = " + url);
            webResourceResponse = WebResourceSchemeController.handle(context, super.shouldInterceptRequest(webView, url), url);
        }
        return webResourceResponse;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        ELog.v(TAG, "shouldInterceptRequest, url = " + webResourceRequest.getUrl());
        WebResourceResponse webResourceResponse = null;

        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            // The super call dispatches to the String overload, which returns null on 21+, so the
            // controller always receives a null default here and runs once per request.
            webResourceResponse = WebResourceSchemeController.handle(context, super.shouldInterceptRequest(webView, webResourceRequest), webResourceRequest.getUrl().toString());
        }
        return webResourceResponse;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            // 忽略，api21+ 由 onReceivedError(WebView, WebResourceRequest, WebResourceError) 处理
        } else {
            ELog.e(TAG, "onReceivedError, failingUrl = " + failingUrl);
            EventBus.getDefault().post(new ReceivedErrorEvent(webView, errorCode + " - " + description));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error aborts the load; it is only logged, and no ReceivedErrorEvent is
        // posted.
        handler.cancel();
        ELog.e(TAG, "onReceivedSslError, url = " + error.getUrl());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures are posted, so a failed image or script does not report the
        // whole page as an error.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && webResourceRequest.isForMainFrame()) {
            ELog.e(TAG, "onReceivedError, url = " + webResourceRequest.getUrl());
            EventBus.getDefault().post(new ReceivedErrorEvent(webView, webResourceError.getErrorCode() + " - " + webResourceError.getDescription()));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Logged only; HTTP error statuses do not post a ReceivedErrorEvent.
        if(Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            ELog.e(TAG, "onReceivedHttpError, url = " + request.getUrl());
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean h) {
        // Clearing here, at the moment the new page is recorded, leaves that page as the only
        // remaining history entry.
        if (mClearHistory) {
            mClearHistory = false;
            view.clearHistory();
        }
        super.doUpdateVisitedHistory(view, url, h);
    }

    /**
     * Set before loading a page so that back navigation cannot return to earlier pages once it
     * loads.
     */
    public void setClearHistory(boolean clearHistory) {
        mClearHistory = clearHistory;
    }

}
