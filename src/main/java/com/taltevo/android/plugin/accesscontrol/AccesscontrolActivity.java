/*
 * Hosts the access-control screen, which shows either a smart-access fragment or a QR-code
 * fragment in R.id.contentLayout, with an optional two-tab bar for moving between them. onCreate
 * first reads the launch extras and the cached AccessCapability flags, then builds the views.
 * verifyDisplay uses those flags to decide whether the tab bar appears and which fragment is
 * committed first. Tab clicks recolor the tabs, toggle the main menu group, and hide one fragment
 * while showing or adding the other. The my-key options menu is inflated only for certain
 * capability flags, and pressing back routes through MainActivity.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.plugin.accesscontrol.fragment.QrAccessFragment;
import com.taltevo.android.plugin.accesscontrol.fragment.SmartAccessFragment;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.MainActivity;

public class AccesscontrolActivity extends BaseFragmentActivity {
    
    public static final int TYPE_SMART = 1;
    public static final int TYPE_QR = 2;
    private Menu mMenu;
    /**
     * Starting tab requested by the launch intent. Only the value 1 changes anything, and only
     * when both QR and smart access are supported.
     */
    private int curShowType;
    public static final String EXTRA_SOURCE = "intentSource";
    public static final String EXTRA_CUR_SHOW_TYPE = "curShowType";
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_ACTIVITY = 2;
    /**
     * Launch source read from EXTRA_SOURCE, or 0 when absent. It is handed to the smart fragment
     * in initView.
     */
    private int sourceType;
    
    private TextView firstTabTv;
    private View firstTabBottom;
    private TextView secondTabTv;
    private View secondBottom;
    private LinearLayout layoutTab;
    private View tabLine;
    private int mCapapilitySmart;//是否支持智能
    private int mCapapilityQr;//是否支持二维码
    private int mCapapilityShowMyKey;//mykey入口
    /**
     * Capability flag passed to each QrAccessFragment that showTab or hideTab creates.
     */
    private int mHighlight;

    public static void actionActivity(Context context, String title, int sourceType, int curShowType) {
        
        Intent intent = new Intent(context, AccesscontrolActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra(EXTRA_SOURCE, sourceType);
        intent.putExtra(EXTRA_CUR_SHOW_TYPE, curShowType);
        // The cast requires context to be an Activity. Any other Context throws
        // ClassCastException, after the new activity has already been started.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_main);
        if(!TextUtils.isEmpty(mActionBarTitle)){
            setTitle(mActionBarTitle);
        }else{
            setTitle("门禁");
        }
        
        // Must run before initView, because initView hands sourceType to the smart fragment and
        // verifyDisplay reads the capability fields set here.
        parseArguments();
        initView();
    }
    
    private void initView() {
        layoutTab = (LinearLayout) findViewById(R.id.layout_tab);
        tabLine = findViewById(R.id.view_tab_line);
        firstTabTv = (TextView) findViewById(R.id.first_tab_textview);
        firstTabBottom = findViewById(R.id.first_tab_bottom);
        secondTabTv = (TextView) findViewById(R.id.second_tab_textview);
        secondBottom = findViewById(R.id.second_tab_bottom);

        smartAccessFragment = new SmartAccessFragment();
        smartAccessFragment.setSourceType(sourceType);

        findViewById(R.id.first_tab).setOnClickListener(mMildClickListener);
        findViewById(R.id.second_tab).setOnClickListener(mMildClickListener);
        
        verifyDisplay();
    }

    private void parseArguments(){
        Bundle arguments = getIntent().getExtras();
        if(arguments != null){
            // Missing extras leave both fields at 0, so the screen falls back to the default tab
            // choice.
            sourceType = arguments.getInt(EXTRA_SOURCE, 0);
            curShowType = arguments.getInt(EXTRA_CUR_SHOW_TYPE, 0);
        }
        AccessCapability accessCapapility = CacheDoorKey.loadAccessCapapility(this);
        // With no cached capability every flag stays 0. verifyDisplay then hides the tabs and
        // shows only the smart fragment, and onCreateOptionsMenu inflates no menu.
        if(accessCapapility == null){
            return;
        }
        mCapapilitySmart = accessCapapility.getIsSupportSmart();
        mCapapilityQr = accessCapapility.getIsSupportQR();
        mCapapilityShowMyKey = accessCapapility.getIsShowMyKey();
        mHighlight = accessCapapility.getIsHighlight();
    }
    /**
     * 判断显示智能门禁还是二维码
     */
    private void verifyDisplay() {
        // With QR=1, smart=1 and curShowType=1, the result is showTab(1): tabs visible, smart
        // fragment committed. QR=1 with smart=0 gives hideTab(0), the QR fragment alone. Any QR
        // value other than 1 gives hideTab(1), the smart fragment alone.
        if(mCapapilityQr == 1 ){
            if(mCapapilitySmart == 1){
                if(curShowType == 1){
                    showTab(1);
                }else{
                    showTab(0);
                }
            }else{
                hideTab(0);
            }
            return;
        }else{
            hideTab(1);
        }
    }

    SmartAccessFragment smartAccessFragment;
    QrAccessFragment qrAccessFragment;

    /**
     * The tab handlers need both fragments to exist. switchContent returns without change if
     * either is null, which is true of qrAccessFragment after the hideTab(1) path.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.first_tab:
                    switchContent(smartAccessFragment, qrAccessFragment);
                    switchTab(0);
                    break;
                case R.id.second_tab:
                    switchTab(1);
                    switchContent(qrAccessFragment, smartAccessFragment);
                    break;
            }
        }
    };

    public SmartAccessFragment getSmartAccessFragment(){
        return smartAccessFragment;
    }

    /**
     * Values other than 0 or 1 change nothing. The menu toggle does nothing while mMenu is still
     * null, which holds until onCreateOptionsMenu has inflated the menu.
     */
    final void switchTab(int showType) {
        if(showType == 0){
            firstTabTv.setTextColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_theme));
            firstTabBottom.setBackgroundColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_theme));
            secondTabTv.setTextColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_gray_light));
            secondBottom.setBackgroundColor(Color.TRANSPARENT);
            showOrHiddenMenu(mMenu, false);
        }else if(1 == showType){
            firstTabTv.setTextColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_gray_light));
            firstTabBottom.setBackgroundColor(Color.TRANSPARENT);
            secondTabTv.setTextColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_theme));
            secondBottom.setBackgroundColor(ContextCompat.getColor(AccesscontrolActivity.this, R.color.sdk_color_theme));
            showOrHiddenMenu(mMenu, true);
        }

    }

    /**
     * 显示 tab
     * @param defaultTab 默认tab
     */
    private void showTab(int defaultTab){
        this.layoutTab.setVisibility(View.VISIBLE);
        this.tabLine.setVisibility(View.VISIBLE);
        // Guards against an index past the tab views. With two children, defaultTab 2 only shows a
        // toast and commits no fragment.
        if(defaultTab >= layoutTab.getChildCount()){
            ToastManager.showToastShort(this, "传入默认Tab号大于Tab总数");
        }else{
            switchTab(defaultTab);
            // The QR fragment is created in this branch whichever tab is chosen, so a later tap on
            // the second tab has a fragment to switch to.
            qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
            // Index 0 puts the QR fragment in the content area, and any other index puts the smart
            // fragment there.
            if(defaultTab == 0){
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, qrAccessFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, smartAccessFragment).commit();
            }
        }
    }

    /**
     * 隐藏 tab
     * @param defaultTab 默认打开tab
     */
    public void hideTab(int defaultTab) {
        if (layoutTab.getVisibility() != View.GONE) {
            layoutTab.setVisibility(View.GONE);
            tabLine.setVisibility(View.GONE);
        }
        // 0 creates and shows the QR fragment. Any other value shows the smart fragment and leaves
        // qrAccessFragment null.
        if(defaultTab == 0){
            qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, qrAccessFragment).commit();
        }else{
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, smartAccessFragment).commit();
        }
    }
    
    public void  switchContent(Fragment from ,Fragment to){
    	if(to == null) return;
        if (from == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is only shown again, so it keeps its state and views
        // across tab switches instead of being added a second time.
        if (!to.isAdded()) { // 先判断是否被add过
            transaction.hide(from).add(R.id.contentLayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        
    }
    
    public void showOrHiddenMenu(Menu menu , boolean visible){
        // The menu is null before onCreateOptionsMenu runs, or when that method skipped inflation.
        if(menu == null){
            return;
        }
        menu.setGroupVisible(R.id.main_menu_group, visible);
    }
    
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Finishing and restarting with the new intent rebuilds the screen. onCreate then reads
        // the new extras and the cached capabilities again.
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // If MainActivity is already in the task, CLEAR_TOP with SINGLE_TOP clears the activities
        // above it and delivers the intent to it, rather than creating a new copy. The default
        // back handling then finishes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // mMenu is stored only when the menu is inflated. The method returns true in both
        // branches.
        if(mCapapilitySmart == 1 || mCapapilityShowMyKey == 1){
            mMenu = menu;
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main, menu);
            return true;
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean ret = true;
        // Only the my-key item is handled here. Other items go to the base class, and its result
        // is returned.
        switch (item.getItemId()) {
            case R.id.menu_action_mykey:
                MykeyActivity.actionActivity(this);
                break;
            default :
                ret = super.onOptionsItemMildSelected(item);
        }
        return ret;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Request code 1 with RESULT_OK calls checkScan(false) on the smart fragment. Any
            // other result for this code is ignored.
            case 1:
                if(resultCode != Activity.RESULT_OK) return;
                if(smartAccessFragment == null) return;
                smartAccessFragment.checkScan(false);
                break;
        }
    }
}
