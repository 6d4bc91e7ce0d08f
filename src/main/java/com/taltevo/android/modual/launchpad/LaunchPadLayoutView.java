/*
 * Hosts a launch-pad layout in a LinearLayout with header, scrollable content and bottom areas,
 * and hands loading and menus to a LaunchPadLayoutController. initLaunchPadLayoutView must run
 * first: it builds the controller, puts the controller's views into the content and bottom areas,
 * and starts an update. Until then, and after destroy, update and loadOptionMenus do nothing. The
 * controller calls back through onHandleMessage, which can scroll the content to the top, and
 * through onDataLoadFinished, which is passed on to this view's own OnDataListener.
 */
package com.taltevo.android.modual.launchpad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;

public class LaunchPadLayoutView extends LinearLayout implements LaunchPadLayoutController.OnHandleListener, LaunchPadLayoutController.OnDataListener {
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";


    private LinearLayout mHeaderContainer;
    private ObservableScrollView mContentContainer;
    private LinearLayout mBottomContainer;

    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = "";

    private LaunchPadLayoutController mLaunchPadLayoutController;

    private boolean mIsReady = false;

    public LaunchPadLayoutView(Context context) {
        super(context);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the three containers exist before any other method runs;
     * their ids come from layout_launchpad_layout, inflated with this view as its parent.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_launchpad_layout, this);
        mHeaderContainer = (LinearLayout) findViewById(R.id.header_container);
        mContentContainer = (ObservableScrollView) findViewById(R.id.content_container);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
    }

    public void initLaunchPadLayoutView(FragmentActivity activity, String layoutName, String itemLocation, RequestHandler requestHandler, LaunchPadLayoutController.OnLayoutListener onLayoutListener){
        this.mLayoutName = layoutName;
        this.mItemLocation = itemLocation;
        // A name that Utils.isNullString rejects falls back to ServiceMarketLayout for the
        // controller, though mLayoutName keeps the value passed in.
        mLaunchPadLayoutController = new LaunchPadLayoutController(activity, requestHandler, Utils.isNullString(mLayoutName)? LAYOUT_NAME_DEFAULT : mLayoutName, mItemLocation, onLayoutListener);
        mLaunchPadLayoutController.setOnHandleListener(this);
        mLaunchPadLayoutController.setOnDataListener(this);
        // Controller views are optional; a missing content or footer view leaves that container
        // empty.
        if (mLaunchPadLayoutController.getView() != null) {
            mContentContainer.addView(mLaunchPadLayoutController.getView());
        }
        if (mLaunchPadLayoutController.getFootView() != null) {
            mBottomContainer.addView(mLaunchPadLayoutController.getFootView());
        }
        // mIsReady becomes true only after the first update has been requested.
        mLaunchPadLayoutController.update();
        mIsReady = true;
    }

    public void loadOptionMenus(Menu menu){
        if (mLaunchPadLayoutController == null) {
            return ;
        }
        mLaunchPadLayoutController.loadOptionMenus(menu);
    }

    public void smoothScrollToTop(){
        if (mContentContainer == null) {
            return ;
        }
        mContentContainer.smoothScrollTo(0, 0);
    }

    public void update(){
        if (mLaunchPadLayoutController == null) {
            return ;
        }
        mLaunchPadLayoutController.update();
    }

    public void destroy(){
        if (mLaunchPadLayoutController == null) {
            return ;
        }
        mLaunchPadLayoutController.onDestroy();
        // Clearing the reference makes later update, loadOptionMenus and destroy calls return
        // early instead of reaching a destroyed controller.
        mLaunchPadLayoutController = null;
        mIsReady = false;
    }

    @Override
    public void onHandleMessage(int what) {
        // Codes other than 1 are ignored.
        switch (what){
            // 滚动到顶部
            case 1:
                smoothScrollToTop();
                break;
            default:
                break;
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderContainer;
    }
    public ObservableScrollView getContentContainer() {
        return mContentContainer;
    }
    public LinearLayout getBottomContainer() {
        return mBottomContainer;
    }

    public void setOnScrollListener(ObservableScrollView.OnScrollChangedListener onScrollListener) {
        this.mContentContainer.setOnScrollListener(onScrollListener);
    }

    /**
     * This is distinct from LaunchPadLayoutController.OnDataListener, which this view implements;
     * this listener receives the view itself.
     */
    private OnDataListener mOnDataListener;
    public
    OnDataListener getOnDataListener () {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.mOnDataListener = onDataListener;
    }

    @Override
    public void onDataLoadFinished() {
        // With no listener set, the controller's load-finished callback is dropped.
        if (mOnDataListener == null) {
            return ;
        }
        mOnDataListener.onDataLoadFinished(this);
    }

    public interface OnDataListener {
        void onDataLoadFinished(LaunchPadLayoutView launchPadLayoutView);
    }

}
