package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One web page of the app (in WebViewActivity or as a tab of another screen): a MyWebView with its
 * WebPage, the hosting screen offered to the page's features, screens started for the page's result
 * (request code 999) and its file chooser (888), whose results the host hands back through
 * JsCallbackEvent and WebViewChooseFileResultEvent. A third-party page (declare flag 1) is shown
 * only after the user accepts a notice for its host.
 */
public class WebViewFragment extends BaseFragment {
    public static final String KEY_TARGET_URL = "key_target_url";
    public static final String KEY_LAUNCH_JSON = "key_launch_json";
    public static final String KEY_IS_TOP_PADDING = "key_is_top_padding";
    public static final String KEY_CLEAR_HISTORY = "key_clear_history";
    public static final String KEY_DECLARE_FLAG = "key_declare_flag";
    public static final int REQUEST_CODE_FOR_RESULT = 999;
    private static final byte DECLARE_FLAG_TRUE = 1;

    private MyWebView mWebView;
    private WebPage mWebPage;
    private MenuFeature mMenuFeature;
    private RequestProxy.RequestResult mRequestResult;

    public static WebViewFragment newInstance(String url, String launchJson, boolean isTopPadding) {
        return newInstance(url, launchJson, isTopPadding, false, (byte) 0);
    }

    /**
     * @param launchJson   a start request ({"url", "object"}) to load instead of the bare url, or null
     * @param clearHistory whether the first page leaves no history to go back to
     * @param declareFlag  1 for a third-party page
     */
    public static WebViewFragment newInstance(String url, String launchJson, boolean isTopPadding, boolean clearHistory, byte declareFlag) {
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_LAUNCH_JSON, launchJson);
        args.putBoolean(KEY_IS_TOP_PADDING, isTopPadding);
        args.putBoolean(KEY_CLEAR_HISTORY, clearHistory);
        args.putByte(KEY_DECLARE_FLAG, declareFlag);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return WebViewFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            return WebViewFragment.this.getActivity();
        }

        @Override
        public void showTitleBar(boolean show) {
            if (getSupportActionBar() == null) {
                return;
            }
            if (show) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }

        @Override
        public void showWaitingDialog(String text) {
            if (WebViewFragment.this.getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) WebViewFragment.this.getActivity()).showProgress(text);
            }
        }

        @Override
        public void dismissWaitingDialog() {
            hideProgress();
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {
            mMenuFeature = menuFeature;
            setHasOptionsMenu(true);
            if (WebViewFragment.this.getActivity() != null) {
                WebViewFragment.this.getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean scheduler, int flag) {
            return TaltevoApp.getThreadPool().submit(job, listener, scheduler, flag);
        }

        @Override
        public void setTitle(String title) {
            WebViewFragment.this.setTitle(title);
        }

        @Override
        public void startActivity(Intent intent) {
            WebViewFragment.this.getActivity().startActivity(intent);
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            mRequestResult = requestResult;
            if (requestResult != null) {
                WebViewFragment.this.getActivity().startActivityForResult(requestResult.getIntent(), REQUEST_CODE_FOR_RESULT);
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            WebViewFragment.this.getActivity().setResult(resultCode, data);
        }

        @Override
        public void finish() {
            WebViewFragment.this.getActivity().finish();
        }

        @Override
        public void onBackPressed() {
            if (!canGoBack()) {
                WebViewFragment.this.getActivity().finish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout_web_view);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getBoolean(KEY_IS_TOP_PADDING, false)) {
            view.setPadding(0, statusBarHeight(), 0, 0);
        }
        mWebView = new MyWebView(getActivity());
        layout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebPage = Controller.get(getActivity()).createPage();
        mWebPage.init(getActivity(), mWebView);
        mWebView.setActivityProxy(mActivityProxy);
        mWebView.setClearHistory(args.getBoolean(KEY_CLEAR_HISTORY, false));

        String url = args.getString(KEY_TARGET_URL);
        if (args.getByte(KEY_DECLARE_FLAG, (byte) 0) == DECLARE_FLAG_TRUE && !isDisclaimerAccepted(url)) {
            showDisclaimer(url);
        } else {
            load();
        }
        return view;
    }

    private void load() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String launchJson = args.getString(KEY_LAUNCH_JSON);
        String url = args.getString(KEY_TARGET_URL);
        if (launchJson != null) {
            mWebView.loadPage(MyWebView.START_MODE_SMART, launchJson);
        } else if (!Utils.isNullString(url)) {
            mWebView.loadPage(MyWebView.START_MODE_URL, url);
        }
    }

    private boolean isDisclaimerAccepted(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String accepted = LocalPreferences.getString(getActivity(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        return host == null || ("," + accepted + ",").contains("," + host + ",");
    }

    private void showDisclaimer(final String url) {
        new AlertDialog.Builder(getActivity())
                .setMessage("即将打开第三方页面：" + Uri.parse(url).getHost() + "，其内容由第三方提供。")
                .setCancelable(false)
                .setPositiveButton("继续访问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String accepted = LocalPreferences.getString(getActivity(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
                        String host = Uri.parse(url).getHost();
                        LocalPreferences.saveString(getActivity(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED,
                                Utils.isNullString(accepted) ? host : accepted + "," + host);
                        load();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof WebViewActivity) {
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    /**
     * Goes back a page when the web view can.
     *
     * @return whether it went back
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mMenuFeature != null) {
            mMenuFeature.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mMenuFeature != null && mMenuFeature.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        if (event.webView != mWebView || !(getActivity() instanceof WebViewActivity)) {
            return;
        }
        String title = mWebView.getTitle();
        if (!Utils.isNullString(title) && getActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(ReceivedErrorEvent event) {
        if (event.webView == mWebView && getActivity() != null) {
            ToastManager.show(getActivity(), "页面加载失败：" + event.description);
        }
    }

    /**
     * The result of a screen started for the page; goes to the feature that asked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(JsCallbackEvent event) {
        if (event.requestCode != REQUEST_CODE_FOR_RESULT || mRequestResult == null) {
            return;
        }
        RequestProxy.RequestResult requestResult = mRequestResult;
        mRequestResult = null;
        requestResult.setResultData(event.resultCode, event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
        if (mWebView != null) {
            mWebView.onActivityResult(event.requestCode, event.resultCode, event.data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebPage != null) {
            mWebPage.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebPage != null) {
            mWebPage.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            Controller.get(getActivity()).recycle(mWebPage);
            mWebPage = null;
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
