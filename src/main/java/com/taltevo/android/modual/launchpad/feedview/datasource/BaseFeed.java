/*
 * Base type for launchpad feed data sources. It holds the hosting activity, the launchpad item and
 * its instance config for subclasses, and declares the click and load operations a feed view
 * calls. Loaded entities come back asynchronously through OnUpdateUI, which may run on a later
 * callback rather than inside loadData.
 */
package com.taltevo.android.modual.launchpad.feedview.datasource;

import android.app.Activity;

import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.List;

public abstract class BaseFeed {

    protected Activity mActivity;
    protected LaunchPadItemDTO mLaunchPadItemDTO;
    protected OPPushInstanceConfig mInstanceConfig;

    public BaseFeed(Activity activity, OPPushInstanceConfig instanceConfig, LaunchPadItemDTO launchPadItemDTO) {
        this.mActivity = activity;
        this.mLaunchPadItemDTO = launchPadItemDTO;
        this.mInstanceConfig = instanceConfig;
    }

    public abstract void clickMore();

    public abstract void itemClick(ModulePromotionEntityDTO dto);

    public abstract void loadData(OnUpdateUI onUpdateUI);

    public interface OnUpdateUI{
        /**
         * hasMore tells the view whether more entities can be loaded; both feeds here always pass
         * false.
         */
        void updateUI(List<ModulePromotionEntityDTO> dtos, boolean hasMore);
    }
}
