package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.MyWebChromeClient;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.navigator.MenuController;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;

import java.util.List;

/**
 * The in-app browser: one WebViewFragment under the action bar, which pages may hide or show, and
 * the menus pages configure (MenuController); results of screens the page started come back to the
 * fragment.
 */
public class WebViewActivity extends BaseFragmentActivity {
    private static final String TAG_FRAGMENT = "web_view_fragment";

    private MenuController mMenuController;
    private boolean mMenuVisible = true;
    private WebViewFragment mFragment;

    /**
     * Opens the url; declareFlag 1 marks a third-party page.
     */
    public static void launch(Context context, String url, byte declareFlag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewFragment.KEY_TARGET_URL, url);
        intent.putExtra(WebViewFragment.KEY_DECLARE_FLAG, declareFlag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An intent loading a start request ({"url": ..., "object": ...}) as JSON text.
     */
    public static Intent buildIntent(Context context, String launchJson) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewFragment.KEY_LAUNCH_JSON, launchJson);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mMenuController = new MenuController(this);
        mFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (mFragment == null) {
            Intent intent = getIntent();
            mFragment = WebViewFragment.newInstance(intent.getStringExtra(WebViewFragment.KEY_TARGET_URL),
                    intent.getStringExtra(WebViewFragment.KEY_LAUNCH_JSON), false, false,
                    intent.getByteExtra(WebViewFragment.KEY_DECLARE_FLAG, (byte) 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, mFragment, TAG_FRAGMENT)
                    .commitNow();
        }
    }

    public WebViewFragment getWebViewFragment() {
        return mFragment;
    }

    public void hideNavigationBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showNavigationBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideMenu() {
        mMenuVisible = false;
        invalidateOptionsMenu();
    }

    public void showMenu() {
        mMenuVisible = true;
        invalidateOptionsMenu();
    }

    public void configMenus(List<MenuConfig> menuConfigs) {
        mMenuController.configMenus(menuConfigs);
    }

    public void replaceMenus(List<MenuConfig> menuConfigs) {
        mMenuController.replaceMenus(menuConfigs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean created = super.onCreateOptionsMenu(menu);
        if (!mMenuVisible) {
            menu.clear();
            return true;
        }
        return mMenuController.createOptionsMenu(menu) || created;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            mMenuController.onMenuOpened(menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WebViewFragment.REQUEST_CODE_FOR_RESULT) {
            mFragment.onJsCallbackEvent(new JsCallbackEvent(requestCode, resultCode, data));
        } else if (requestCode == MyWebChromeClient.REQUEST_CODE_CHOOSE_FILE) {
            mFragment.onChooseFileResultEvent(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mMenuController.onDestroy();
        super.onDestroy();
    }
}
