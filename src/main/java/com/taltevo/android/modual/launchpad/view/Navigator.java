/*
 * Loads the launchpad items for the current scene, this widget's item location and its target
 * group, keeps those that pass both isAppChecked and inGroup, and lays them out as equal-width
 * cells in a GridLayout. bindView sets the column count, shows LOADING and starts the load.
 * updateData cancels any pending request first, so only the newest request's callbacks reach this
 * view. mItems is shared by the REST callbacks and showItems, and every status decision depends on
 * whether it is empty. A tap reads the item DTO back from the cell's tag, forwards its action
 * through DispatchingController and then posts a click statistics event on EventBus.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launchpad widget showing the items of its item group as a grid of icons (columnCount in the instance config, 4 by
 * default). Only the items displayed on the launchpad (display flag DISPLAY) are shown; a tap runs the item's action
 * through DispatchingController, which opens the route Action2Router gives for it.
 */
public class Navigator extends LaunchPadBaseView implements RestCallback {
    /**
     * Used when the instance config is missing, or when its columnCount is null, zero or negative.
     */
    private static final int DEFAULT_COLUMN_COUNT = 4;

    /**
     * Assigned in newView; showItems returns early while it is null, so a response that arrives
     * before newView draws nothing but still updates the status.
     */
    private GridLayout mGrid;
    /**
     * The in-flight request, kept so that cancelUpdateData can detach and cancel it; null when no
     * request is pending.
     */
    private GetAllCategryItemsBySceneRequest mRequest;
    /**
     * Items that passed filtering in the last successful response; the error and quit handlers
     * read it to choose between LOAD_FAILED and LOAD_FINISHED.
     */
    private final List<LaunchpadItem> mItems = new ArrayList<>();

    public Navigator(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_navigator, null);
        mGrid = (GridLayout) view.findViewById(R.id.grid);
        return view;
    }

    @Override
    public void bindView() {
        NavigatorConfig config = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NavigatorConfig.class);
        // Example: a columnCount of 3 gives three columns, while 0 or -2 falls back to 4.
        mGrid.setColumnCount(config == null || config.columnCount == null || config.columnCount <= 0
                ? DEFAULT_COLUMN_COUNT : config.columnCount);
        updateStatus(Status.LOADING);
        updateData();
    }

    @Override
    public void updateData() {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemLocation(mItemLocation);
        // The group comes from the inherited parseTargetGroup applied to the layout group, so the
        // server returns only items meant for this widget's group.
        cmd.setItemGroup(parseTargetGroup(mLayoutGroup));
        // Cancelling before the new request is built makes a reload replace an earlier request
        // instead of racing it, because the old request loses its callback and a late result
        // cannot overwrite the new list.
        cancelUpdateData();
        mRequest = new GetAllCategryItemsBySceneRequest(mContext, cmd);
        mRequest.setRestCallback(this);
        // The built call runs through the shared request handler; its results come back through
        // the RestCallback methods below.
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // The callback is cleared before cancel, so no completion or state change from the
            // cancelled request reaches this view.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The list is rebuilt from scratch on each response; nothing is merged with the previous
        // load.
        mItems.clear();
        // The cast relies on this callback being attached only to
        // GetAllCategryItemsBySceneRequest, as in updateData.
        List<CategryItemDTO> categories = ((LaunchpadGetAllCategryItemsBySceneRestResponse) response).getResponse();
        if (categories != null) {
            for (CategryItemDTO category : categories) {
                // A null category, or one without an item list, is skipped instead of failing the
                // whole response.
                if (category == null || category.getLaunchPadItems() == null) {
                    continue;
                }
                // Items of all categories flatten into one list, in category order and then item
                // order, and the grid shows them in that order.
                for (LaunchpadItem item : LaunchpadItem.wrap(category.getLaunchPadItems())) {
                    if (AppManageUtils.isAppChecked(item) && inGroup(item.launchPadItemDTO)) {
                        mItems.add(item);
                    }
                }
            }
        }
        showItems();
        // Example: if three categories come back but every item fails the filters, mItems is empty
        // and the status is EMPTY, not LOAD_FAILED.
        updateStatus(mItems.isEmpty() ? Status.EMPTY : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed reload leaves the earlier items on screen and reports LOAD_FINISHED; only when
        // nothing has been loaded does it report LOAD_FAILED.
        updateStatus(mItems.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled, using the same rule as onRestError; every other state leaves the
        // status alone.
        if (state == RestRequestBase.RestState.QUIT) {
            updateStatus(mItems.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        }
    }

    private void showItems() {
        if (mGrid == null) {
            return;
        }
        // Clearing first keeps a reload from appending a second copy of every cell.
        mGrid.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (LaunchpadItem item : mItems) {
            // Inflating against the grid without attaching it gives the view grid-typed layout
            // params, which are copied and adjusted before the explicit addView below.
            View itemView = inflater.inflate(R.layout.launchpad_navigator_item, mGrid, false);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(itemView.getLayoutParams());
            // A column weight of 1 with a width of 0 makes all cells share the row width equally;
            // with 4 columns each cell gets about a quarter of the grid's width.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            itemView.setLayoutParams(params);
            ((TextView) itemView.findViewById(R.id.tv_label)).setText(item.navItem.label);
            RequestManager.applyPortrait((NetworkImageView) itemView.findViewById(R.id.img_icon), item.navItem.iconResId,
                    item.launchPadItemDTO.getIconUrl());
            // The click listener reads the DTO back from this tag, so the tag must stay a
            // LaunchPadItemDTO.
            itemView.setTag(item.launchPadItemDTO);
            itemView.setOnClickListener(mItemClickListener);
            mGrid.addView(itemView);
        }
    }

    /**
     * One listener is shared by all cells and works only from the tapped view's tag.
     */
    private final MildClickListener mItemClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            LaunchPadItemDTO dto = (LaunchPadItemDTO) v.getTag();
            // An item without an action type neither navigates nor logs a statistics event.
            if (dto == null || dto.getActionType() == null) {
                return;
            }
            DispatchingController.forward(mContext, dto.getActionType(), dto.getItemLabel(), dto.getActionData());

            Map<String, String> param = new HashMap<>();
            // A null item id is reported as "0".
            param.put("id", String.valueOf(dto.getId() == null ? 0 : dto.getId()));
            // Example: a tap on item 42 posts the parameters id "42" and location set to this
            // widget's item location.
            param.put("location", mItemLocation);
            StatisticsEvent event = new StatisticsEvent();
            event.param = param;
            event.eventName = "launchpad_on_launch_pad_item_click";
            EventBus.getDefault().post(event);
        }
    };

    /**
     * The navigator's instance config.
     */
    private static class NavigatorConfig {
        /**
         * Null when the config leaves it out; bindView treats null and non-positive values alike.
         */
        Integer columnCount;
    }
}
