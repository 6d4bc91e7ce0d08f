package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One widget of a launchpad layout, made by LaunchPadLayoutController for a layout group: it builds its view once
 * (newView), fills it when the group is bound (bindView) and reports through updateStatus when its data has loaded.
 * A widget that ends empty or failed is hidden unless it clears mHiddenInEmpty.
 */
public abstract class LaunchPadBaseView {

    /**
     * Where a widget's data load stands. Every state but LOADING ends the load.
     */
    public enum Status {
        LOADING, LOAD_FINISHED, EMPTY, LOAD_FAILED
    }

    protected FragmentActivity mContext;
    /**
     * The controller's handler; a widget sends it message codes (1: scroll the layout to the top).
     */
    protected Handler mLayoutHandler;
    protected RequestHandler mRequestHandler;
    protected LaunchPadLayoutGroupDTO mLayoutGroup;
    protected String mItemLocation;
    /**
     * Whether the widget hides itself when it ends empty or failed.
     */
    protected boolean mHiddenInEmpty = true;

    private View mView;
    private Status mStatus;
    private OnDataLoadListener mOnDataLoadListener;
    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    public LaunchPadBaseView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        mContext = context;
        mLayoutHandler = handler;
        mRequestHandler = requestHandler;
    }

    /**
     * Builds the widget's view; called once, by getView.
     */
    public abstract View newView();

    /**
     * Fills the view for the bound group (mLayoutGroup, mItemLocation).
     */
    public abstract void bindView();

    /**
     * The widget's view, built on the first call.
     */
    public View getView() {
        if (mView == null) {
            mView = newView();
        }
        return mView;
    }

    /**
     * Binds the widget to its layout group and location and fills it. From now on it follows LaunchpadUpdateEvents
     * for its group.
     */
    public void bindData(LaunchPadLayoutGroupDTO layoutGroup, String itemLocation) {
        mLayoutGroup = layoutGroup;
        mItemLocation = itemLocation;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindView();
    }

    /**
     * Loads the widget's data again.
     */
    public void updateData() {
    }

    /**
     * Drops the load in flight.
     */
    public void cancelUpdateData() {
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mOnDataLoadListener = null;
    }

    /**
     * Whether the widget starts hidden; the controller doesn't wait for such a widget's data.
     */
    public boolean isHiddenInitial() {
        return false;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Records the widget's load state. A state that ends the load shows or hides the widget and tells the data
     * listener.
     */
    public void updateStatus(Status status) {
        mStatus = status;
        if (status == Status.LOADING) {
            return;
        }
        boolean visible = !(mHiddenInEmpty && (status == Status.EMPTY || status == Status.LOAD_FAILED));
        setVisibility(visible);
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    protected void setVisibility(boolean visible) {
        if (mView != null) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(visible);
        }
    }

    /**
     * The item group that a group's instance config names ("itemGroup"), or null.
     */
    protected String parseTargetGroup(LaunchPadLayoutGroupDTO layoutGroup) {
        ItemGroupConfig config = LaunchPadLayoutUtils.getInstanceConfig(layoutGroup, ItemGroupConfig.class);
        return config == null ? null : config.itemGroup;
    }

    /**
     * Whether a launchpad item belongs to this widget's item group; an item or widget without a group takes all.
     */
    protected boolean inGroup(LaunchPadItemDTO item) {
        String group = parseTargetGroup(mLayoutGroup);
        return item != null && (group == null || item.getItemGroup() == null || group.equals(item.getItemGroup()));
    }

    /**
     * A launchpad update for this widget's item group loads its data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(LaunchpadUpdateEvent event) {
        if (event == null || event.groupLayoutName == null) {
            return;
        }
        if (event.groupLayoutName.equals(parseTargetGroup(mLayoutGroup))) {
            updateData();
        }
    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        mOnDataLoadListener = onDataLoadListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListener = onVisibilityChangedListener;
    }

    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView baseView);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visibility);
    }

    /**
     * The "itemGroup" of a group's instance config.
     */
    private static class ItemGroupConfig {
        String itemGroup;
    }
}
