/*
 * Base class for launch-pad views shown in a feed. The constructor reads the group's instance
 * config and, when that config names an item group that FeedMapping maps to a BaseFeed subclass,
 * builds that feed by reflection. Subclasses inflate their own view and call getNetworkData to
 * have the feed load entities, which come back to their onUpdate. Clicks on "more" and on items
 * are forwarded to the same feed. When no feed is built, mBaseFeed stays null and getNetworkData
 * and clickMore return without doing anything.
 */
package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.feedview.FeedMapping;
import com.taltevo.android.modual.launchpad.feedview.datasource.BaseFeed;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 放到feed流里的
 * 基类
 */

public abstract class FeedBaseView {
    /**
     * Item currently shown; subclasses replace it in updateData.
     */
    protected LaunchPadItemDTO mLaunchPadItemDTO;
    protected OPPushInstanceConfig mInstanceConfig;
    /**
     * Optional; subclasses call it at the end of onUpdate with the freshly loaded entities.
     */
    protected OnDataUpdatedListener mOnDataUpdatedListener;

    /**
     * Stays null when the item group is empty, has no mapped class, or the feed cannot be
     * constructed.
     */
    protected BaseFeed mBaseFeed;

    public FeedBaseView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO launchPadItemDTO) {
        mLaunchPadItemDTO = launchPadItemDTO;
        mInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(groupDTO, OPPushInstanceConfig.class);

        // An empty item group means no feed is built, so later loads and "more" clicks do nothing.
        if (TextUtils.isEmpty(mInstanceConfig.getItemGroup())) {
            return;
        }

        FeedMapping feedMapping = new FeedMapping();
        Class<? extends BaseFeed> theClass = feedMapping.getFeedClass(mInstanceConfig.getItemGroup());
        if (theClass == null) {
            return;
        }

        // getDeclaredConstructor needs these exact parameter types, so a mapped class without a
        // matching three-argument constructor throws NoSuchMethodException. That exception is only
        // logged, and mBaseFeed stays null. An exception thrown inside the feed's constructor
        // arrives wrapped in InvocationTargetException.
        try {
            @SuppressWarnings("unchecked")
            Constructor<? extends BaseFeed> constructor = theClass.getDeclaredConstructor(Activity.class, OPPushInstanceConfig.class, LaunchPadItemDTO.class);
            mBaseFeed = constructor.newInstance(activity, mInstanceConfig, launchPadItemDTO);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public abstract View getView(LayoutInflater layoutInflater, ViewGroup container);

    protected abstract void onUpdate(final List<ModulePromotionEntityDTO> entities, boolean isHiddenMore);

    public abstract void updateData(LaunchPadItemDTO launchPadItemDTO);

    protected void clickMore(){
        if (mBaseFeed == null) {
            return;
        }
        mBaseFeed.clickMore();
    }

    protected void itemClick(ModulePromotionEntityDTO entityDTO){
        mBaseFeed.itemClick(entityDTO);
    }

    protected void getNetworkData() {
        if (mBaseFeed == null) {
            return;
        }
        // Hands the feed's result (the entity list and whether to hide "more") to the subclass's
        // onUpdate.
        mBaseFeed.loadData(new BaseFeed.OnUpdateUI() {
            @Override
            public void updateUI(List<ModulePromotionEntityDTO> modulePromotionEntityDTOList, boolean isHiddenMore) {
                onUpdate(modulePromotionEntityDTOList, isHiddenMore);
            }
        });
    }

    public OnDataUpdatedListener getOnDataUpdatedListener() {
        return mOnDataUpdatedListener;
    }

    public void setOnDataUpdatedListener(OnDataUpdatedListener onDataUpdatedListener) {
        this.mOnDataUpdatedListener = onDataUpdatedListener;
    }

    /**
     * Lets outside code observe each new entity list after a view has shown it.
     */
    public interface OnDataUpdatedListener{
        void onDataUpdated(List<ModulePromotionEntityDTO> entities);
    }
}
