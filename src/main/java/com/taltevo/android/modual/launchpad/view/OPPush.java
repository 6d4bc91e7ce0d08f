/*
 * Shows pushed feeds: it loads the launchpad items for the scene, item location and target group,
 * keeps those that pass inGroup, and turns each one into a FeedBaseView. showFeeds uses reflection
 * to instantiate the feed view class that FeedViewStyleMapping returns for the layout group's
 * style, and stacks the resulting views in a vertical LinearLayout. mFeedViews records only the
 * feeds that were actually added, and every status decision depends on whether it is empty.
 * updateData cancels any pending request before it sends a new one.
 */
package com.taltevo.android.modual.launchpad.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.modual.launchpad.feedview.FeedViewStyleMapping;
import com.taltevo.android.modual.launchpad.feedview.view.FeedBaseView;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Launchpad widget for pushed content (the feeds of feedview/): every launchpad item of its item group becomes one
 * feed, drawn by the feed view of the group's style (FeedViewStyleMapping) and filled by the data source of the item
 * group (FeedMapping).
 */
public class OPPush extends LaunchPadBaseView implements RestCallback {

    /**
     * Built in code in newView instead of inflated; the vertical orientation stacks the feeds top
     * to bottom in item order.
     */
    private LinearLayout mContainer;
    private GetAllCategryItemsBySceneRequest mRequest;
    /**
     * Holds only the feeds whose getView returned a view, so items that produced no view count as
     * nothing loaded when the status is chosen.
     */
    private final List<FeedBaseView> mFeedViews = new ArrayList<>();

    public OPPush(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return mContainer;
    }

    @Override
    public void bindView() {
        // Unlike Navigator, this widget reads no instance config before it starts loading.
        updateStatus(Status.LOADING);
        updateData();
    }

    @Override
    public void updateData() {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemLocation(mItemLocation);
        cmd.setItemGroup(parseTargetGroup(mLayoutGroup));
        // Cancelling first means a late result from an older request cannot replace the feeds of
        // the newer one.
        cancelUpdateData();
        mRequest = new GetAllCategryItemsBySceneRequest(mContext, cmd);
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // Detaching the callback before cancelling keeps any late completion or QUIT state of
            // the old request from reaching this view.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Unlike Navigator, there is no isAppChecked filter here; group membership is the only
        // test.
        List<LaunchPadItemDTO> items = new ArrayList<>();
        List<CategryItemDTO> categories = ((LaunchpadGetAllCategryItemsBySceneRestResponse) response).getResponse();
        if (categories != null) {
            for (CategryItemDTO category : categories) {
                // A null category, or one without an item list, is skipped instead of failing the
                // whole response.
                if (category == null || category.getLaunchPadItems() == null) {
                    continue;
                }
                for (LaunchPadItemDTO item : category.getLaunchPadItems()) {
                    if (inGroup(item)) {
                        items.add(item);
                    }
                }
            }
        }
        // showFeeds rebuilds mFeedViews, so the status below reflects this response alone.
        showFeeds(items);
        // Example: five items whose group style maps to no feed class produce no views, so the
        // status is EMPTY.
        updateStatus(mFeedViews.isEmpty() ? Status.EMPTY : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed reload leaves the earlier feeds in place and reports LOAD_FINISHED; only when
        // there are no feeds is it LOAD_FAILED.
        updateStatus(mFeedViews.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            // Only QUIT is handled, using the same rule as onRestError.
            updateStatus(mFeedViews.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        }
    }

    /**
     * Makes one feed view per item, of the class the group's style names; a style without a class shows nothing.
     */
    private void showFeeds(List<LaunchPadItemDTO> items) {
        mContainer.removeAllViews();
        // Both are cleared before the style lookup, so a style with no feed class empties the
        // widget instead of leaving the old feeds visible.
        mFeedViews.clear();
        Class<? extends FeedBaseView> feedViewClass = new FeedViewStyleMapping().getFeedViewClassByStyle(mLayoutGroup.getStyle());
        if (feedViewClass == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (LaunchPadItemDTO item : items) {
            // Null items are skipped here, so they never get a feed view.
            if (item == null) {
                continue;
            }
            try {
                // The feed class must declare a public constructor taking exactly (Activity,
                // LaunchPadLayoutGroupDTO, LaunchPadItemDTO), because getConstructor finds only
                // public constructors.
                Constructor<? extends FeedBaseView> constructor = feedViewClass.getConstructor(Activity.class,
                        LaunchPadLayoutGroupDTO.class, LaunchPadItemDTO.class);
                // The FragmentActivity context fills the Activity parameter, and every feed gets
                // the same layout group together with its own item.
                FeedBaseView feedView = constructor.newInstance(mContext, mLayoutGroup, item);
                View view = feedView.getView(inflater, mContainer);
                // A feed that returns no view is neither shown nor counted.
                if (view != null) {
                    mContainer.addView(view);
                    mFeedViews.add(feedView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
