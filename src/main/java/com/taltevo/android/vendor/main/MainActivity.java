/*
 * Runs the app's main screen: at launch it shows either a data-initialisation fragment or
 * MainFragment, and it owns a left navigation drawer with the user profile, a scene list and
 * function entries. onCreate sets up a transparent toolbar, then prepare() checks disk space,
 * starts log watching and the version check, and sends the launch intent to a notification target,
 * a scheme handler or the main flow in dataInitialDispatch. onDataInitialDone is where every path
 * to MainFragment meets, whether reached directly or through account-info results; it also records
 * that sync succeeded. Most drawer clicks only store a Runnable, which runs once the closing
 * drawer settles idle, and the scene list reloads on a worker thread whenever the scene cache URI
 * is marked dirty.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.ads.Ads;
import com.taltevo.android.ads.AdsRepo;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.scheme.SchemeController;
import com.taltevo.android.app.version.VersionChecker;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.services.BizPreProcessService;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.services.OfflineAppsUpgradeService;
import com.taltevo.android.statistics.LogFileObserver;
import com.taltevo.android.statistics.LoggerManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.DrawerLayoutUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.AccountInfoCompleteActivity;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.adapter.SceneAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onContextChanged refreshes the scene label. onContentDirty reloads the scene list, and it is
 * registered through the ChangeNotifier built in initNavigationDrawer.
 */
public class MainActivity extends BaseFragmentActivity implements TaltevoApp.OnContextChangedListener, ChangeNotifier.ContentListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * This key and the next two are extras read by launchFromNotificationBar: an action type with
     * its data, or the name of an activity class to open directly.
     */
    public static final String KEY_ACTION_TYPE = "action_Type";
    public static final String KEY_ACTION_DATA = "action_Data";
    public static final String KEY_CLASS_NAME = "key_class_name";
    /**
     * Extra read by adsDisplay. actionByLogon sets it true, which suppresses the ad route, and
     * actionActivity sets it false.
     */
    private static final String KEY_ACTION_BY_LOGON = "key_action_by_logon";

    /**
     * Request code for the account-info screen. onActivityResult handles it together with code
     * 201.
     */
    private static final int REQUEST_CODE_ACCOUNT_INFO = 101;

    private LogFileObserver mLogFileObserver;
    /**
     * Created on the main thread when the activity is constructed; the scene loader thread and
     * onContextChanged post UI updates through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by prepare; it decides whether dataInitialDispatch shows DataInitialFragment or goes
     * straight to onDataInitialDone.
     */
    private boolean mNeedInitialize = false;

    private Fragment fragment;
    /**
     * Stays null until onDataInitialDone installs MainFragment; removeMainFragment takes the
     * fragment off screen but leaves this reference set.
     */
    private MainFragment mainFragment;
    private Toolbar mToolbar;
    private View mStatusBarBg;

    private View mNavigationView;
    DrawerLayout mDrawerLayout;
    private View mLayoutFunction;
    View mLayoutScenes;
    private View mLayoutEnterpriseAuth;
    private TextView mBadgeCoupon;
    private TextView mBadgeOrder;
    /**
     * Filled from the JSON stored in preferences each time a listTreasure request completes; the
     * coupon, order and biz click actions do nothing while it is null.
     */
    ListTreasureResponse mListTreasureResponse;
    ListView mListViewScenes;

    /**
     * Backing list handed to SceneAdapter; reloadScenes only replaces its contents on the main
     * thread, through mHandler.
     */
    private List<SceneDTO> mSceneDTOS = new ArrayList<>();
    private SceneAdapter mAdapter;
    /**
     * Duration in milliseconds of every fade and slide in toggleSceneList.
     */
    private int mSceneAnimDuration = 250;
    TextView mTvScene;
    private ChangeNotifier mObserver;

    private ImageView mIvArrow;
    private CircleImageView mIvAvatar;
    private TextView mTvNickName;

    private TextView mTvBiz;
    TextView mTvAuth;
    /**
     * This flag and the next are copied from the treasure response in listTreasure (0 when the
     * server omits them) and passed to SettingsFragment.
     */
    byte shakeOpenDoorUser;
    byte shakeOpenDoorNamespace;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running instance: activities above it are
     * cleared and it receives onNewIntent instead of onCreate.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACTION_BY_LOGON, false);
        context.startActivity(intent);
    }

    /**
     * Same launch as actionActivity, but the flag it sets stops adsDisplay from opening the ad's
     * route right after logon.
     */
    public static void actionByLogon(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACTION_BY_LOGON, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the toolbar and status background views must exist before prepare, and
        // the drawer is built last, so drawer helpers called during prepare find mDrawerLayout
        // still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both backgrounds start fully transparent; updateToolbarAlphaByDistance raises them as
        // the home content scrolls.
        updateToolbarAlpha(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setSupportHomeButtonFinish(false);
        initStatusBackground();
        prepare();
        initNavigationDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below KitKat, initStatusBackground does not size the status bar background, so the view
        // is hidden instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            mStatusBarBg.setVisibility(View.GONE);
        }
        // Runs on every resume, not only on the first launch.
        TaltevoApp.getMessageManual();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the notification routing is retried here; the scheme and main-flow branches of
        // prepare do not run again. Because setIntent is not called, getIntent() still returns the
        // original launch intent.
        launchFromNotificationBar(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For the account-info code and 201, RESULT_OK continues to MainFragment; any other
            // result finishes the activity.
            case REQUEST_CODE_ACCOUNT_INFO:
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    onDataInitialDone();
                } else {
                    exit();
                }
                break;
            // For code 1001, only an OK result that carries data passes its extras on to
            // DataInitialFragment; a cancel or a missing intent finishes the activity.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        syncCurrentCommunity(data.getExtras());
                    } else {
                        exit();
                    }
                } else {
                    exit();
                }
                break;
            case 999:
                // Codes 999 and 888 are not handled here: they are republished unchanged on
                // EventBus for the web view subscribers.
                EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
                break;
            case 888:
                EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Delivered on the main thread; nothing is done when the activity is already finishing, so no
     * fragment transaction is committed on a dying activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event){
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        removeMainFragment();
    }

    /**
     * Reacts exactly like onLogoffEvent: it removes MainFragment so the tourist can go on to
     * logon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouristJumpToLogon(TouristJumpToLogonEvent event){
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        removeMainFragment();
    }

    public void prepare() {
        // True when the last sync failed (the default true also covers a first launch), when the
        // installed version code is above the one stored at the last logon (default 1), or when no
        // user is logged in. Example: stored 5 and installed 6 gives true.
        mNeedInitialize = LocalPreferences.getBoolean(MainActivity.this, "pref_key_initial_sync_failed", true) //上次同步数据有失败
                || StaticUtils.getVersionCode() > LocalPreferences.getInt(TaltevoApp.getContext(), "pref_key_latest_logon_version", 1) //应用版本更新
                || !LocalPreferences.isLoggedIn(MainActivity.this); //未登录状态

        // checkDisk only shows toasts; start-up goes on however little space is free.
        checkDisk();
        FileManager.createRootFile();
        mLogFileObserver = new LogFileObserver(LoggerManager.getInstance().getLogFolder());
        // The watcher keeps running until onDestroy calls stopWatching.
        mLogFileObserver.startWatching();

        //版本更新提示
        VersionChecker.checkUp(MainActivity.this, true);

        Intent intent = getIntent();
        ELog.d(TAG, intent.getScheme());
        // Notification routing takes priority. When it started a target activity it returns true,
        // and neither ads nor the main flow run. The action-type path returns false, so the main
        // flow still follows.
        if (launchFromNotificationBar(intent)) {
            //已转到通知指定的页面，不需要流转处理
        } else if (SchemeController.handleIntent(MainActivity.this, intent)){
            //scheme已处理，不向下传递，不处理广告
        } else {
            // Ads are handled before the main flow, and only when neither the notification nor the
            // scheme branch took the intent.
            adsDisplay();
            //主流程
            dataInitialDispatch();
        }
    }

    /**
     * Makes the status bar translucent and, on KitKat and above, sizes mStatusBarBg so that it
     * sits exactly under the bar.
     */
    private void initStatusBackground() {
        StatusBarCompat.translucentStatusBar(this, true); //设置为透明
        //状态栏背景高度设为状态栏高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //4.4以下不支持
        } else {
            //4.4以上支持
            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this));
            // The status bar height comes from DensityUtils, so the background matches the
            // device's bar.
            mStatusBarBg.setLayoutParams(params);
        }
    }

    /**
     * 数据流转，数据初始化
     */
    public void dataInitialDispatch(){
        // Both branches end in MainFragment: this one waits for DataInitialFragment to finish,
        // while the else branch goes to onDataInitialDone immediately.
        if (mNeedInitialize) {
            dataInitial();
        } else {
            onDataInitialDone();
        }
        //预处理待办事项
        BizPreProcessService.startService(this);
        //升级离线应用
        OfflineAppsUpgradeService.upgradeBiz(this);
    }

    /**
     * 显示数据初始化页面
     */
    public void dataInitial() {
        // The fragment is added under its class name as its tag; syncCurrentCommunity later finds
        // it by that tag.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragment = Fragment.instantiate(this, DataInitialFragment.class.getName());
        fragmentTransaction.replace(R.id.content, fragment, DataInitialFragment.class.getName());
        // commitAllowingStateLoss lets this run after state has been saved, for example when it is
        // reached from onActivityResult.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onDataInitialDone(){
        // Logged-in users with no cached user info, or with an empty nickname, are sent to the
        // account-info screen. Its result returns through onActivityResult and calls this method
        // again. Tourists skip the check.
        final UserInfo info = UserCacheSupport.get(this);
        //登录状态下才需要完善用户昵称
        if (LocalPreferences.isLoggedIn(this)) {
            //用户昵称空时，转到完善用户信息页面
            if (info == null) {
                AccountInfoCompleteActivity.request(this, REQUEST_CODE_ACCOUNT_INFO);
                return;
            } else if (TextUtils.isEmpty(info.getNickName())) {
                AccountInfoCompleteActivity.request(this, REQUEST_CODE_ACCOUNT_INFO);
                return;
            }
        }

    	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Replaces whatever is in the content container, normally DataInitialFragment, and keeps
        // the reference for getMainFragment and removeMainFragment.
        mainFragment = (MainFragment) Fragment.instantiate(this, MainFragment.class.getName());
        fragmentTransaction.replace(R.id.content, mainFragment, MainFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();

        // Saving both values makes the next prepare skip initialisation, as long as the version
        // does not change and the user stays logged in.
        LocalPreferences.saveBoolean(this, "pref_key_initial_sync_failed", false);
        LocalPreferences.saveInt(this, "pref_key_latest_logon_version", StaticUtils.getVersionCode());

        //初始化当前圈
        TaltevoApp.bindContext(this);

        //获取最近一次选择
        SceneDTO lastUserRelatedSceneChoose = SceneHelper.lastRelatedSceneChoose();
        // Restores the scene the user last chose, if SceneHelper has one.
        if (lastUserRelatedSceneChoose != null) {
            SceneHelper.update(lastUserRelatedSceneChoose);
        }
    }

    /**
     * 把选中的小区信息交给数据初始化页面
     */
    public void syncCurrentCommunity(Bundle extras) {
        // Relies on dataInitial having added the fragment under its class-name tag, since only
        // DataInitialFragment asks for code 1001 results.
        DataInitialFragment dataInitialFragment = (DataInitialFragment) getSupportFragmentManager().findFragmentByTag(DataInitialFragment.class.getName());
        dataInitialFragment.setCurrentCommunity(extras);
    }

    public void exit() {
        finish();
    }
    
    private void checkDisk(){
    	// A result of exactly 0 shows the no-storage toast. Any value below 10,485,760 (1024 *
    	// 1024 * 10) shows the short-on-storage toast instead.
    	long freeSize = CacheUtil.diskFreeToUse();
    	
        if(freeSize == 0){
        	ToastManager.showToastShort(this, R.string.no_storage_hint);
        }else if(freeSize < 1024 * 1024 * 10){
        	ToastManager.showToastShort(this, R.string.short_on_storage_hint);
        }
    }

    /**
     * Handles two forms of intent. With a class name, it copies the intent, retargets it to that
     * class in this package, and starts it only if it resolves to an exported activity, returning
     * true. With an action type and data, it forwards them and returns false. Null intents and all
     * other cases return false.
     */
    private boolean launchFromNotificationBar(Intent intent) {
        if (intent == null) {
            return false;
        }
        String className = intent.getStringExtra(KEY_CLASS_NAME);
        if (className != null) {
            Intent data = new Intent(intent);
            // resolveActivityInfo returns null when this package has no such class, and that null
            // stops the launch on the next line.
            data.setClassName(this, intent.getStringExtra(KEY_CLASS_NAME));
            ActivityInfo targetInfo = data.resolveActivityInfo(getPackageManager(), 0);
            if (targetInfo == null || !targetInfo.exported) {
                return false;
            }
            data.putExtra("back-to-note", false);
            startActivity(data);
            return true;
        }

        if (intent.hasExtra(KEY_ACTION_TYPE)) {
            if (intent.hasExtra(KEY_ACTION_DATA)) {
                // If the type extra is not stored as a byte, this falls back to the NONE code.
                byte actionCode = intent.getByteExtra(KEY_ACTION_TYPE, ActionType.NONE.getCode());
                String actionData = intent.getStringExtra(KEY_ACTION_DATA);
                ELog.d(TAG, "actionType = "+ actionCode +"  actionData = "+ actionData);
                // The third argument is passed as an empty string. Returning false afterwards lets
                // prepare go on with ads and data initialisation.
                DispatchingController.forward(this, actionCode, "", actionData);
                //仍需继续主流程
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the scene observer and stops the log watcher before super.onDestroy, then
        // clears the image request cache.
        if (null == mObserver) {
        } else {
        	mObserver.unregister();
			mObserver = null;
		}
        if(mLogFileObserver == null){
        }else{
            mLogFileObserver.stopWatching();
        }
        RequestManager.clearCache();
        super.onDestroy();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 通过offset来更新Toolbar的alpha
     *
     * @param distance 滑动距离
     * @param fragment 只处理相关首页的滑动
     */
    public int updateToolbarAlphaByDistance(Fragment fragment, int distance) {
        // The banner height in pixels is the scroll distance at which the toolbar becomes fully
        // opaque.
        int maxDistance = (int) getResources().getDimension(R.dimen.launchpad_banner_height);
        int alpha = 255;
        if (distance >= maxDistance) {

        } else {
            // Example: a 300 px banner scrolled 150 px gives 1f * 150 / 300 * 255 = 127.5,
            // truncated to 127. Distances of 300 px or more keep 255.
            alpha = (int) (1f * distance / maxDistance * 255);
        }
        // Only the current tab drives the toolbar, but the computed alpha is returned in every
        // case so the caller can record it per tab.
        if (getMainFragment().isCurrentTab(fragment)) {
            updateToolbarAlpha(alpha);
        }
        return alpha;
    }

    public void updateToolbarAlpha(int alpha) {
        // The toolbar and the status bar background share one alpha, so they fade together.
        mToolbar.getBackground().setAlpha(alpha);
        mStatusBarBg.getBackground().setAlpha(alpha);
    }

    public void recordToolBarAlpha(int position, int alpha) {
        // Before onDataInitialDone installs MainFragment, this does nothing.
        if (mainFragment == null) {
            return;
        }
        if (mainFragment instanceof MainFragment) {
            ((MainFragment)mainFragment).recordAlpha(position, alpha);
        }
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }

    private void removeMainFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both guards return without committing, so this does nothing before MainFragment exists.
        if (transaction == null) {
            return;
        }

        if (mainFragment == null) {
            return;
        }
        transaction.remove(mainFragment);
        transaction.commitAllowingStateLoss();
    }

    private void adsDisplay() {
        AdsRepo ads = Ads.get(this);
        // The ad's own route opens only when ads are present, the user is logged in and the launch
        // did not come from logon. The preload route below opens every time.
        if (Ads.get(this) != null) { //路由
            if (getIntent().getBooleanExtra(KEY_ACTION_BY_LOGON, false)){

            } else {
                if (LocalPreferences.isLoggedIn(this)) {
                    Router.open(ads.route);
                }
            }
        }
        Router.open(this, "zl://internal/ads/preload");
    }

    @Override
    public void onBackPressed() {
        // An open left drawer takes the back press and closes itself; otherwise normal back
        // handling runs.
        if (mDrawerLayout == null) {

        } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeNavigationDrawers();
            return;
        }
        super.onBackPressed();
    }

    private void initNavigationDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer starts locked closed; setNavigationViewEnable is the only place that changes
        // the lock.
        setNavigationViewEnable(false);
        // A margin of one fifth of the screen width: on a 1080 px screen the margin is 216 px.
        int drawerMargin = DensityUtils.getScreenWidth(this) / 5;
        DrawerLayoutUtils.setMinDrawerMargin(mDrawerLayout, drawerMargin);

        mNavigationView = findViewById(R.id.navigation_view);
        mLayoutScenes = mNavigationView.findViewById(R.id.layout_scene);
        mIvArrow = (ImageView) mNavigationView.findViewById(R.id.iv_arrow);
        mLayoutFunction = mNavigationView.findViewById(R.id.layout_function);
        mLayoutEnterpriseAuth = mNavigationView.findViewById(R.id.layout_enterprise_auth);
        mListViewScenes = (ListView) mNavigationView.findViewById(R.id.listview_scenes);
        mListViewScenes.addFooterView(new View(this));
        View header = mNavigationView.findViewById(R.id.nav_header_main);
        // measure(0, 0) passes UNSPECIFIED specs, which yields natural heights before layout. The
        // scene list minimum height is the screen height minus the header and auth heights, for
        // example 1920 - 400 - 150 = 1370 px.
        mLayoutEnterpriseAuth.measure(0, 0);
        header.measure(0, 0);
        int searchSceneHeight = DensityUtils.getScreenHeight(this) - header.getMeasuredHeight() - mLayoutEnterpriseAuth.getMeasuredHeight();
        mListViewScenes.setMinimumHeight(searchSceneHeight);

        mIvAvatar = (CircleImageView) mNavigationView.findViewById(R.id.iv_avatar);
        mTvNickName = (TextView) mNavigationView.findViewById(R.id.tv_nickname);
        mTvScene = (TextView) mNavigationView.findViewById(R.id.tv_scene);
        // Shows the current scene name before the drawer is first opened; onDrawerOpened and
        // onContextChanged refresh it later.
        mTvScene.setText(SceneHelper.getDisplay());

        mBadgeCoupon = (TextView) mNavigationView.findViewById(R.id.badge_coupon);
        mBadgeOrder = (TextView) mNavigationView.findViewById(R.id.badge_order);

        mTvBiz=(TextView)mNavigationView.findViewById(R.id.tv_biz);

        mTvAuth = (TextView) mNavigationView.findViewById(R.id.tv_auth);

        initScenes();

        // The biz entry and its divider are hidden, although layout_biz still gets a click
        // listener below.
        findViewById(R.id.divider_biz).setVisibility(View.GONE);
        findViewById(R.id.layout_biz).setVisibility(View.GONE);

        // The developer entry appears only in debuggable builds.
        if (!StaticUtils.isDebuggable()) {

        } else {
            mNavigationView.findViewById(R.id.layout_developer).setVisibility(View.VISIBLE);
        }

        // setOnClickListener makes the view clickable even with a null listener, so taps on empty
        // drawer space are consumed and do not fall through.
        mNavigationView.setOnClickListener(null);//点击其他地方不触发收起

        setOnClickListener(R.id.iv_avatar);
        setOnClickListener(R.id.tv_nickname);
        setOnClickListener(R.id.layout_scene);
        setOnClickListener(R.id.layout_coupon);
        setOnClickListener(R.id.layout_order);

        setOnClickListener(R.id.layout_biz);

        setOnClickListener(R.id.layout_post_of_mine);
        setOnClickListener(R.id.layout_apply_of_mine);
        setOnClickListener(R.id.layout_favorite_of_mine);
        setOnClickListener(R.id.layout_enroll_of_mine);
        setOnClickListener(R.id.layout_setting);
        setOnClickListener(R.id.layout_enterprise_auth);
        setOnClickListener(R.id.layout_developer);

        mDrawerLayout.addDrawerListener(mDrawerListener);

        //订阅圈变化的监听
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.SCENE, this).register();
    }

    private void setOnClickListener(int viewId){
        // Every registered entry shares one MildClickListener, which tells them apart by view id.
        mNavigationView.findViewById(viewId).setOnClickListener(mMildClickListener);
    }

    public void openNavigationDrawers() {
        if (mDrawerLayout == null) {

        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void closeNavigationDrawers() {
        if (mDrawerLayout == null) {

        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * 允许或禁止侧滑打开导航菜单
     */
    public void setNavigationViewEnable(boolean isEnable) {
        // Calls made before initNavigationDrawer, such as during prepare, are ignored because the
        // layout is still null.
        if (null != mDrawerLayout)
            mDrawerLayout.setDrawerLockMode(isEnable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Resets the drawer to the function menu at once, without animation; onDrawerClosed uses it so
     * the next open starts from the menu.
     */
    final void hideSceneList() {
        mIvArrow.animate().rotation(0f);
        mLayoutFunction.setVisibility(View.VISIBLE);
        mListViewScenes.setVisibility(View.GONE);
        mLayoutEnterpriseAuth.setVisibility(View.GONE);
    }

    final void toggleSceneList() {
        // Which way to toggle is decided by the list's current visibility. Collapsing fades the
        // menu in while the list and auth entry fade out and slide up 200 px, and both are set
        // GONE only when the animation ends.
        if (mListViewScenes.getVisibility() == View.VISIBLE) {
            //收起圈列表，显示功能菜单
            mIvArrow.animate().rotation(0f);
            AlphaAnimation functionAnimation = new AlphaAnimation(0f, 1f);
            functionAnimation.setDuration(mSceneAnimDuration);
            functionAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutFunction.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLayoutFunction.startAnimation(functionAnimation);

            AnimationSet sceneAnimationSet = new AnimationSet(false);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(mSceneAnimDuration);
            sceneAnimationSet.addAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -200f);
            translateAnimation.setDuration(mSceneAnimDuration);
            sceneAnimationSet.addAnimation(translateAnimation);
            sceneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mListViewScenes.setVisibility(View.GONE);
                    mLayoutEnterpriseAuth.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mListViewScenes.startAnimation(sceneAnimationSet);
            // The same AnimationSet instance runs on both views, so they move in step.
            mLayoutEnterpriseAuth.startAnimation(sceneAnimationSet);
        } else {
            //展开圈列表，隐藏功能菜单
            mIvArrow.animate().rotation(180f);
            // When expanding, the views are made visible before their animation starts so the
            // fade-in can be seen. The list is scrolled back to the top when it has items.
            mListViewScenes.setVisibility(View.VISIBLE);
            mLayoutEnterpriseAuth.setVisibility(View.VISIBLE);
            if (mListViewScenes == null) {

            } else if (mListViewScenes.getCount() <= 0) {

            } else {
                mListViewScenes.setSelection(0);
            }
            AlphaAnimation functionAnimation = new AlphaAnimation(1f, 0f);
            functionAnimation.setDuration(mSceneAnimDuration);
            functionAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The menu is removed only after its fade-out ends, so it stays visible during
                    // the transition.
                    mLayoutFunction.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLayoutFunction.startAnimation(functionAnimation);

            AnimationSet sceneAnimationSet = new AnimationSet(false);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(mSceneAnimDuration);
            sceneAnimationSet.addAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -200f, 0f);
            translateAnimation.setDuration(mSceneAnimDuration);
            sceneAnimationSet.addAnimation(translateAnimation);
            mListViewScenes.startAnimation(sceneAnimationSet);
            mLayoutEnterpriseAuth.startAnimation(sceneAnimationSet);
        }
    }

    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            // Logged-in users get refreshed profile, scene and treasure data each time the drawer
            // opens. Tourists have the scene switcher hidden.
            if (LocalPreferences.isLoggedIn(MainActivity.this)) {
                updateUserInfo();
                mTvScene.setText(SceneHelper.getDisplay());
                mLayoutScenes.setVisibility(View.VISIBLE);
                listTreasure();
                DataSync.startService(MainActivity.this, 3);
            } else {
                mLayoutScenes.setVisibility(View.GONE);
            }
            // The auth label is refreshed whether or not the user is logged in.
            mTvAuth.setText(AuthUtils.getAuthTypeName(MainActivity.this));
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            hideSceneList();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // The stored click action runs once the drawer becomes idle after closing, so the new
            // screen opens after the close animation. It is cleared so it runs only once.
            if (DrawerLayout.STATE_IDLE == newState) {
                if (mNavigationItemClickRunnable == null) {

                } else {
                    mNavigationItemClickRunnable.run();
                    mNavigationItemClickRunnable = null;
                }
            }
        }
    };

    /**
     * Holds at most one pending action, so a later click replaces an earlier one that has not run
     * yet.
     */
    Runnable mNavigationItemClickRunnable;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The scene header toggles the list and returns with the drawer still open. The other
            // entries store a Runnable and then close the drawer, and ids with no case only close
            // it.
            switch (v.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_nickname:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (LocalPreferences.isLoggedIn(MainActivity.this)) {
                                MyProfileEditorActivity.actionActivity(MainActivity.this);
                            } else {
                                LogonActivity.fromTourist(MainActivity.this);
                            }
                        }
                    };
                    break;
                case R.id.layout_scene:
                    toggleSceneList();
                    return;
                case R.id.layout_coupon:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Coupon, order and biz actions need AUTH access and a loaded treasure
                            // response; without either, the tap only closes the drawer.
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getMyCoupon());
                        }
                    };
                    break;
                case R.id.layout_order:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getMyOrderUrl());
                        }
                    };
                    break;
                case R.id.layout_biz:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getApplyShopUrl());
                        }
                    };
                    break;
                case R.id.layout_post_of_mine:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            // Posts and favorites open the same screen, with 1 for posts and 2 for
                            // favorites.
                            PostAndActivityOfMineFragment.actionActivity(MainActivity.this, 1);
                        }
                    };
                    break;
                case R.id.layout_apply_of_mine:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            MyTaskApplyActivity.actionActivity(MainActivity.this);
                        }
                    };
                    break;
                case R.id.layout_favorite_of_mine:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            PostAndActivityOfMineFragment.actionActivity(MainActivity.this, 2);
                        }
                    };
                    break;
                case R.id.layout_enroll_of_mine:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            EnrollOfMineActivity.actionActivity(MainActivity.this);
                        }
                    };
                    break;
                case R.id.layout_setting:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            // Passes the shake flags recorded by the most recent listTreasure,
                            // which are 0 if it never completed.
                            SettingsFragment.actionActivity(MainActivity.this, shakeOpenDoorNamespace, shakeOpenDoorUser);
                        }
                    };
                    break;
                case R.id.layout_enterprise_auth:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Tourists are stopped here before the access check runs.
                            if (!LocalPreferences.isLoggedIn(MainActivity.this)) {
                                return;
                            }

                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            AllAddressFragment.actionActivity(MainActivity.this);
                        }
                    };
                    break;
                case R.id.layout_developer:
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Opens developer options with no login or access check.
                            DeveloperOptionsActivity.action(MainActivity.this);
                        }
                    };
                    break;
            }
            mDrawerLayout.closeDrawers();
        }
    };

    private void initScenes() {
        mAdapter = new SceneAdapter(this);
        mAdapter.setScenes(mSceneDTOS);
        mListViewScenes.setAdapter(mAdapter);
        mListViewScenes.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a scene records it in SceneHelper, updates the label, closes the drawer
                // and collapses the list again.
                SceneDTO sceneDTO = (SceneDTO) mListViewScenes.getItemAtPosition(position);
                SceneHelper.update(sceneDTO);
                mTvScene.setText(sceneDTO.getName());
                closeNavigationDrawers();
                toggleSceneList();
            }
        });
        // The adapter starts with an empty list until the first background load posts its results.
        reloadScenes();
    }

    private void reloadScenes() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The cache is read on a new thread, and its contents are copied so the
                // main-thread swap never works on a list that is still changing.
                final List<SceneDTO> scenes = new ArrayList<>(SceneCache.getAll(MainActivity.this));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clear-and-refill keeps the same list object that the adapter holds, then
                        // notifies it.
                        mSceneDTOS.clear();
                        mSceneDTOS.addAll(scenes);
                        if (mAdapter == null) {

                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onContextChanged() {
        // Posted through mHandler, so a call from any thread updates the views on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvScene.setText(SceneHelper.getDisplay());
                if (mAdapter == null) {

                } else {
                    mAdapter.notifyDataSetInvalidated();
                }
            }
        });
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the scene URI triggers a reload; other dirty URIs are ignored.
        if (uri.equals(CacheProvider.CacheUri.SCENE)) {
            reloadScenes();
        }
    }

    final void updateUserInfo() {
        UserInfo mUserInfo = UserCacheSupport.get(this);

        // With no cached user, the avatar and nickname keep whatever they showed before.
        if (mUserInfo == null) {

        } else {
            RequestManager.applyPortrait(mIvAvatar, R.color.bg_transparent, R.drawable.ic_navigationview_avatar, mUserInfo.getAvatarUrl());
            mTvNickName.setText(mUserInfo.getNickName());
        }
    }

    final void listTreasure() {
        ListTreasureRequest request = new ListTreasureRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // The completion handler ignores the response object and rebuilds
                // mListTreasureResponse from the JSON stored under this preference key. An empty
                // value keeps the previous response.
                String json = LocalPreferences.getString(MainActivity.this, "pref_key_treasure_info", "");
                if (!Utils.isNullString(json)) {
                    mListTreasureResponse = GsonHelper.fromJson(json, ListTreasureResponse.class);
                }
                // Both badges are hidden first, so they show again only for positive counts in the
                // current data.
                mBadgeCoupon.setVisibility(View.GONE);
                mBadgeOrder.setVisibility(View.GONE);

                if(mListTreasureResponse == null){

                } else {
                    Integer couponCount = mListTreasureResponse.getCouponCount();
                    if (couponCount == null) {

                    } else if (couponCount <= 0) {

                    } else {
                        mBadgeCoupon.setVisibility(View.VISIBLE);
                        // Counts of 100 or more show "99+": 150 shows "99+", 42 shows "42".
                        mBadgeCoupon.setText(couponCount >= 100 ? "99+" : String.valueOf(couponCount));
                    }

                    Integer orderCount = mListTreasureResponse.getOrderCount();
                    if (orderCount == null) {

                    } else if (orderCount <= 0) {

                    } else {
                        mBadgeOrder.setVisibility(View.VISIBLE);
                        mBadgeOrder.setText(orderCount >= 100 ? "99+" : String.valueOf(orderCount));
                    }

                    Integer isAppliedShop=mListTreasureResponse.getIsAppliedShop();
                    if (isAppliedShop == null) {
                        // A null or 0 shop flag shows the create label, and any other value shows
                        // the biz label.
                        mTvBiz.setText(R.string.menu_biz_create);
                    } else {
                        if (isAppliedShop != 0) {
                            mTvBiz.setText(R.string.menu_biz);
                        } else {
                            mTvBiz.setText(R.string.menu_biz_create);
                        }
                    }

                    shakeOpenDoorUser = null == mListTreasureResponse.getShakeOpenDoorUser() ?
                            (byte) 0 : mListTreasureResponse.getShakeOpenDoorUser();
                    shakeOpenDoorNamespace = null == mListTreasureResponse.getShakeOpenDoorNamespace() ?
                            (byte) 0 : mListTreasureResponse.getShakeOpenDoorNamespace();
                    // Saves true whenever the user flag differs from the FALSE code, including a
                    // missing flag that was defaulted to 0 if that differs from FALSE.
                    SharedPreferenceManager.saveShakeConfig(MainActivity.this, TrueOrFalseFlag.FALSE.getCode() != shakeOpenDoorUser);
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                // Errors are reported as handled, and the badges and cached response keep their
                // previous state.
                return true;
            }
        });
        executeRequest(request.call());
    }
}
