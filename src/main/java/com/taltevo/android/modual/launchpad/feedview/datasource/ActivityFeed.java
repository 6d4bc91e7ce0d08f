/*
 * Supplies a launchpad block with activity promotion entities fetched for the current scene.
 * loadData keeps the UI callback, reads privilege and category filters from the launchpad item's
 * action data JSON, and sends one list request with this object as its REST callback. The
 * request's api key is kept so that, when the request quits while offline, cached entities stored
 * under that key can be shown instead. Every result reaches the view through the stored
 * OnUpdateUI, which only loadData sets. Item clicks open the activity detail screen and post a
 * statistics event on the default EventBus.
 */
package com.taltevo.android.modual.launchpad.feedview.datasource;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.ActivityPromotionEntityCache;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.feed.rest.ListActivityPromotionEntitiesBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.ui.activity.ActivityListActivityPromotionEntitiesBySceneRestResponse;
import com.taltevo.rest.ui.activity.ListActivityPromotionEntitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListActivityPromotionEntitiesBySceneReponse;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class ActivityFeed extends BaseFeed implements RestCallback{

    /**
     * Api key of the most recent request, kept as the lookup key for the offline cache in
     * onRestStateChanged.
     */
    private String mApiKey;

    private OnUpdateUI onUpdateUI;
    /**
     * Last non-empty entity list delivered to the view. It starts empty, so updateUI never gets
     * null from this class, and an empty response or cache keeps the previous list instead of
     * clearing it.
     */
    private List<ModulePromotionEntityDTO> dtos;

    public ActivityFeed(Activity activity, OPPushInstanceConfig config, LaunchPadItemDTO launchPadItemDTO){
        super(activity, config, launchPadItemDTO);
        dtos = new ArrayList<>();
    }

    @Override
    public void clickMore() {
        if(null != mLaunchPadItemDTO){
            DispatchingController.forward(mActivity, mLaunchPadItemDTO.getActionType(), mLaunchPadItemDTO.getItemLabel(), mLaunchPadItemDTO.getActionData());
        }
    }

    @Override
    public void itemClick(ModulePromotionEntityDTO dto) {
        if(null != dto){
            if(!Utils.isNullString(dto.getMetadata())){
                String metaData = dto.getMetadata();
                // Navigation happens before parsing, so metadata that fails to parse as post
                // action data still opens the detail screen and only the statistics event is lost.
                ActivityDetailActivity.actionActivity(mActivity, metaData);
                try {
                    // Any exception while parsing the metadata or building the event is caught and
                    // printed, so a bad payload cannot break the click once navigation has
                    // started.
                    PostDetailActionData data = GsonHelper.fromJson(metaData, PostDetailActionData.class);
                    Map<String, String> param = new HashMap<>();
                    if(null != data.getTopicId()){
                        param.put("topicId", String.valueOf(data.getTopicId()));
                    }
                    if(null != data.getForumId()){
                        param.put("forumId", String.valueOf(data.getForumId()));
                    }
                    if(null != mLaunchPadItemDTO){
                        // Location is added only when a launchpad item is present; topic and forum
                        // ids are added only when the metadata holds them.
                        param.put("location", mLaunchPadItemDTO.getItemLocation());
                    }

                    StatisticsEvent event = new StatisticsEvent();
                    event.param = param;
                    event.eventName = "launchpad_on_oppush_activity_item_click";
                    EventBus.getDefault().post(event);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadData(OnUpdateUI onUpdateUI) {
        this.onUpdateUI = onUpdateUI;

        // The item's action data JSON supplies the publish and live privileges and the category id
        // sent with the request.
        ActivityActionData activityActionData = GsonHelper.fromJson(mLaunchPadItemDTO.getActionData(), ActivityActionData.class);
        String sceneToken = SceneHelper.getToken();
        Byte publishPrivilege = activityActionData.getPublishPrivilege();
        Byte livePrivilege = activityActionData.getLivePrivilege();
        Long categoryId = activityActionData.getCategoryId();
        // Page size stays null when the config has no entity count; a count of 4, for example,
        // asks for 4 entities.
        Integer pageSize = null;
        if(null != mInstanceConfig.getEntityCount()){
            pageSize = mInstanceConfig.getEntityCount();
        }
        // A null anchor requests only the first page; updateUI always receives hasMore false, so
        // no later page is ever requested.
        Long pageAnchor = null;

        listActivityPromotionEntitiesByScene(sceneToken, publishPrivilege, livePrivilege, categoryId, pageSize, pageAnchor);
    }

    protected void listActivityPromotionEntitiesByScene(String sceneToken, Byte publishPrivilege, Byte livePrivilege, Long categoryId, Integer pageSize, Long pageAnchor){
        ListActivityPromotionEntitiesBySceneCommand cmd = new ListActivityPromotionEntitiesBySceneCommand();
        cmd.setSceneToken(sceneToken);
        cmd.setPublishPrivilege(publishPrivilege);
        cmd.setLivePrivilege(livePrivilege);
        cmd.setCategoryId(categoryId);
        cmd.setPageSize(pageSize);
        cmd.setPageAnchor(pageAnchor);

        ListActivityPromotionEntitiesBySceneRequest request = new ListActivityPromotionEntitiesBySceneRequest(mActivity, cmd);
        // The key is taken before the request is sent, so it is already set if the QUIT state
        // arrives.
        mApiKey = request.getApiKey();
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the response is the type this request produces; a different type would
        // throw ClassCastException.
        ListActivityPromotionEntitiesBySceneReponse reponse = ((ActivityListActivityPromotionEntitiesBySceneRestResponse) response).getResponse();
        if(CollectionUtils.isNotEmpty(reponse.getEntities())){
            dtos = reponse.getEntities();
        }
        // The view is updated even when the response is empty, receiving the previously held list.
        onUpdateUI.updateUI(dtos, false);

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors leave the view untouched; the only fallback is the cache read on the QUIT state.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case RUNNING:
                break;
            case DONE:
                break;
            // QUIT while still connected does nothing; only an offline QUIT falls back to the
            // cache.
            case QUIT:
                // Offline: fall back to the cached entities
                if(TaltevoApp.getNetHelper().isConnected()){

                } else {
                    List<ModulePromotionEntityDTO> data = ActivityPromotionEntityCache.get(mActivity, mApiKey);
                    if(CollectionUtils.isNotEmpty(data)){
                        dtos = data;
                    }
                    // The view is updated even when the cache has nothing, so it still receives
                    // the last held list.
                    onUpdateUI.updateUI(dtos, false);
                }
                break;
        }
    }
}
