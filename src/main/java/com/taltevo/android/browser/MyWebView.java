/*
 * Loads web content into an Android WebView in one of four start modes, chosen by a numeric mode
 * and a string value, and sets up settings, clients and a download listener when the view is
 * built. loadPage records the mode and value in fields and in shared preferences, builds a launch
 * JSON where needed, and launchJson loads any "url" that JSON holds; reloadPage blanks the view
 * and replays the last mode and value. The overridden load methods record whether the current page
 * is local. executeJS moves script execution onto the main thread, and onTouchEvent turns a
 * down/up pair into a click or treats it as a scroll. The two-argument init must run before
 * setActivityProxy, which dereferences featureProxy.
 */
package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileDownloadManager;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;

import java.util.Map;

public class MyWebView extends WebView {

    private static final String TAG = MyWebView.class.getSimpleName();

    /**
     * These values pick a branch in loadPage; any other mode falls to the default branch, which
     * shows an unsupported-mode message page.
     */
    public static final int START_MODE_SMART = 0; // 作为JSON启动参数解析
    public static final int START_MODE_CONTENT = 1; // 作为body元素内容显示
    public static final int START_MODE_HTML = 2; // 作为HTML内容显示
    public static final int START_MODE_URL = 7; // 作为url加载

    public static boolean IS_DEBUG = true;

    public static final String JS_NAMESPACE = "taltevoAndroidBridge";

    private VersionController versionController;
    private Bridge bridge;
    private MyWebViewClient webViewClient;
    private MyWebChromeClient webChromeClient;
    private FeatureProxy featureProxy;
    private FileDownloadManager fileDownloadManager;

    /**
     * Mode and value of the latest loadPage call, which reloadPage replays; setActivityProxy(null)
     * clears lastPageValue.
     */
    private int lastStartMode;
    private String lastPageValue;
    private String lastTemplateJson;
    private boolean isLocallyUrl;
    /**
     * launchJson holds the string last given to launchJson(String). launchData holds that JSON's
     * "object" field, which is set only when the JSON has a url. loadPage resets both to null.
     */
    private String launchJson, launchData;

    /**
     * True only while a non-null activity proxy is set.
     */
    private boolean isValid;
    /**
     * Set by destroy so that later executeJS calls return without running script.
     */
    private boolean isDestroy;

    /**
     * Every constructor calls the one-argument init after super, so each instance gets the same
     * settings, clients and download listener.
     */
    public MyWebView(Activity context) {
        super(context);
        init(context);
    }

    public MyWebView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Marks the page as local and drops child views. It always passes an empty historyUrl,
     * ignoring the caller's. An empty baseUrl, which loadPage always passes, becomes getBasePath()
     * + "/tmp.html", so relative references in the data resolve against the current version path.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        ELog.d(TAG + ".data", data);
        isLocallyUrl = true;
        this.removeAllViews();
        if (TextUtils.isEmpty(baseUrl)) {
            super.loadDataWithBaseURL(getBasePath() + "/tmp.html", data, mimeType, encoding, "");
        } else {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, "");
        }
    }

    /**
     * A javascript: URL from execute's fallback also passes through here and sets the flag to
     * false.
     */
    @Override
    public void loadUrl(String url) {
        isLocallyUrl = url.startsWith("file://");
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        isLocallyUrl = url.startsWith("file://");
        super.loadUrl(url, additionalHttpHeaders);
    }

    public VersionController getVersionController() {
        return versionController;
    }

    /**
     * The flag is set first so executeJS stops at once. The download manager exists only if a
     * download was started.
     */
    @Override
    public void destroy() {
        isDestroy = true;
        if (fileDownloadManager == null) {
            // nothing
        } else {
            fileDownloadManager.onDestroy();
        }
        super.destroy();
    }

    /**
     * Touch state used by onTouchEvent: the time and position of the last ACTION_DOWN, whether
     * that down has not yet been matched by an up, and a flag that flips on each down.
     */
    private long lastDownTime;
    private boolean mDownTouch = false;
    private final PointF lastDownPoint = new PointF();
    private boolean touchOn;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void init(final Activity context) {
        MyWebView.this.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // setWebContentsDebuggingEnabled exists only from KitKat, so older versions skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
            // nothing
        } else {
            if (StaticUtils.isDebuggable()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // versionController must be set here, because getBasePath, and so loadDataWithBaseURL with
        // an empty base, depends on it.
        versionController = VersionController.get(getContext().getApplicationContext());

        webViewClient = new MyWebViewClient(context);
        setWebViewClient(webViewClient);
        webChromeClient = new MyWebChromeClient(context);
        setWebChromeClient(webChromeClient);

        // Enables JavaScript, DOM storage, database and app cache (kept in the application cache
        // directory), file and content access, wide viewport and multiple windows, and turns zoom
        // off.
        final WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(TaltevoApp.getContext().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // nothing
        } else {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Empty URLs are ignored. With no download manager, the URL is handed to a browsable
        // ACTION_VIEW intent. If one exists but is unavailable, the request is dropped. Otherwise
        // a FileDownloadManager is created on first use, reused for later downloads and released
        // by destroy.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ELog.d(TAG, "onDownloadStart " + url + "," + userAgent + ", " + contentDisposition + ", " + mimetype + ", " + contentLength);

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (!FileDownloadManager.hasDownloadManager(context)) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                    return;
                }
                if (!FileDownloadManager.isDownloadManagerAvailable(context)) {
                    return;
                }
                if (fileDownloadManager == null) {
                    fileDownloadManager = new FileDownloadManager(context);
                }
                fileDownloadManager.download(url);
            }
        });

    }

    public boolean isLocallyUrl() {
        return isLocallyUrl;
    }

    /**
     * Stores the feature proxy and takes the bridge from it; this must happen before
     * setActivityProxy is called.
     */
    public void init(FeatureProxy featureProxy, final Activity context) {
        this.featureProxy = featureProxy;
        bridge = featureProxy.getBridge();
    }

    /**
     * A null proxy marks the view invalid, detaches the chrome client and clears the saved
     * template and page value, so a later reloadPage replays lastStartMode with a null value.
     */
    public void setActivityProxy(ActivityProxy activityProxy) {
        featureProxy.setActivityProxy(activityProxy);
        if (activityProxy == null) {
            isValid = false;
            setWebChromeClient(null);
            lastTemplateJson = null;
            lastPageValue = null;
        } else {
            isValid = true;
        }
    }

    public boolean isValid() {
        return isValid;
    }

    // 执行JS代码，非主线程时投递到主线程执行
    @SuppressLint("NewApi")
    public void executeJS(final String jsCode) {
        // Script is skipped once destroy has run.
        if (isDestroy) {
            return;
        }
        ELog.d(TAG, "executeJS ------ ");
        // Calls made off the main thread are posted through View.post, so execute always runs on
        // the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            execute(jsCode);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    execute(jsCode);
                }
            };
            post(runnable);
        }
    }

    /**
     * From KitKat on, evaluateJavascript is used, and its callback only logs the result. Older
     * versions, or an IllegalStateException, fall back to loading a javascript: URL through the
     * overridden loadUrl.
     */
    @SuppressLint("NewApi")
    private void execute(final String jsCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.evaluateJavascript(jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        ELog.v(TAG, "onReceiveValue = " + s);
                    }
                });
            } else {
                loadUrl("javascript:" + jsCode);
            }
        } catch (java.lang.IllegalStateException e) {
            loadUrl("javascript:" + jsCode);
        }
    }

    /**
     * 获取基础文件路径
     */
    public String getBasePath() {
        // Base for data loads that pass an empty baseUrl.
        return versionController.getCurrentPath();
    }

    /**
     * The WebView handles each event first. This method then returns true for a DOWN, and for an
     * UP that follows a DOWN, and false for everything else. An up held at least the tap timeout
     * calls performClick, however far the finger moved. A shorter up within touch slop on both
     * axes, for example from (100,200) to (104,203), calls the listener directly. Moving past the
     * slop on either axis is treated as a scroll, and no click is made.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownTime = System.currentTimeMillis();
                lastDownPoint.x = event.getX();
                lastDownPoint.y = event.getY();
                touchOn = !touchOn;
                invalidate();
                mDownTouch = true;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // An UP with no DOWN recorded here is not consumed.
                if (!mDownTouch) {
                    return false;
                }
                mDownTouch = false;
                if (System.currentTimeMillis() - lastDownTime >= ViewConfiguration.getTapTimeout()) {
                    // 如果长按了
                    performClick();
                } else if (Math.abs(lastDownPoint.x - event.getX()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // x坐标移动距离在允许范围内
                    if (Math.abs(lastDownPoint.y - event.getY()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // The stored listener is called directly; performClick is used only when
                        // no listener is set.
                        if (onClickListener != null) {
                            // 明确执行onClick
                            onClickListener.onClick(this);
                        } else {
                            performClick();
                        }
                    } else {
                        // y坐标移动距离超出允许范围，视为滑动
                    }
                } else {
                    // x坐标移动距离超出允许范围，视为滑动
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true whatever the superclass result is.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private OnClickListener onClickListener;

    /**
     * Keeps its own reference so onTouchEvent can call the listener directly.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener = l;
    }

    /**
     * Blanks the page, using clearView before JELLY_BEAN_MR2 and about:blank afterwards. It then
     * drops child views, form data, history and find matches before replaying the last mode and
     * value.
     */
    public void reloadPage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            clearView();
        } else {
            loadUrl("about:blank");
        }
        removeAllViews();
        clearFormData();
        clearHistory();
        clearMatches();
        loadPage(lastStartMode, lastPageValue);
    }

    public String getLaunchData() {
        return launchData;
    }

    /**
     * Saves the value and mode to the default shared preferences with two separate synchronous
     * commits. For example, mode 1 with "Hi" stores {"namespace":"web/asBody","content":"Hi"} as
     * launchJson. That JSON has no url, so nothing loads from it, and
     * "<html><body>Hi</body></html>" is then loaded against the base path. Mode 7 wraps the value
     * as "url", so launchJson loads it. Mode 0 parses the value itself as launch JSON.
     */
    public void loadPage(int mode, String last) {
        lastStartMode = mode;
        lastPageValue = last;
        launchJson = null;
        launchData = null;
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("last-web-request", last).commit();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("last-web-request-mode", mode).commit();

        JSONObject request = null;
        switch (mode) {
            case START_MODE_URL:
                request = new JSONObject();
                request.put("namespace", "web/url");
                request.put("url", last);
                launchJson(request.toString());
                break;
            case START_MODE_CONTENT:
                request = new JSONObject();
                request.put("namespace", "web/asBody");
                request.put("content", last);
                launchJson(request.toString());
                loadDataWithBaseURL("", "<html><body>" + last + "</body></html>", "text/html", "UTF-8", "");
                break;
            case START_MODE_HTML:
                request = new JSONObject();
                request.put("namespace", "web/asHtml");
                request.put("content", last);
                launchJson(request.toString());
                loadDataWithBaseURL("", last, "text/html", "UTF-8", "");
                break;
            case START_MODE_SMART:
                launchJson(last);
                break;
            default:
                loadDataWithBaseURL("", "不支持的启动方式：" + mode + ", " + last, "text/html", "UTF-8", "");
                break;
        }
    }

    /**
     * Always stores the raw string. A url is loaded only when the JSON has one, and launchData
     * then takes the "object" field or null. A parse failure is only printed: nothing loads and
     * launchData stays null.
     */
    private void launchJson(String json) {
        launchJson = json;
        try {
            JSONObject request = new JSONObject(json);
            String url = request.getString("url", null);
            if (url != null) {
                launchData = request.getString("object", null);
                loadUrl(request.getString("url"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stored and returned here, for callers to read.
     */
    private boolean onBackPressedInterceptSupport = false;

    public boolean isOnBackPressedInterceptSupport() {
        return onBackPressedInterceptSupport;
    }

    public void setOnBackPressedInterceptSupport(boolean onBackPressedInterceptSupport) {
        this.onBackPressedInterceptSupport = onBackPressedInterceptSupport;
    }

    public void setClearHistory(boolean clearHistory) {
        if (webViewClient == null) {
            return;
        }
        webViewClient.setClearHistory(clearHistory);
    }

    private OnScrollListener mOnScrollListener;

    /**
     * Scroll changes are forwarded after the superclass runs, and only when a listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener == null) {
            return;
        }
        mOnScrollListener.onScroll(l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        mOnScrollListener = onScrollListener;
    }

    /**
     * The hosting activity has to forward its results here so that webChromeClient receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
