/*
 * Supplies a launchpad block with business promotion entities. loadData keeps the UI callback and
 * sends one list request whose page size and recommend type come from the instance config. A
 * non-empty response replaces the held list, while a QUIT state while offline reads the list
 * cached under the request's api key instead. Either way the view gets the held list through
 * OnUpdateUI with hasMore false. An item click parses its metadata into a URL and item number,
 * redirects to the URL and posts a statistics event.
 */
package com.taltevo.android.modual.launchpad.feedview.datasource;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.BizPromotionEntityCache;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.feed.rest.ListBusinessPromotionEntitiesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesCommand;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesReponse;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class BizFeed extends BaseFeed implements RestCallback {

    private String mApiKey;

    private OnUpdateUI onUpdateUI;

    /**
     * Starts empty and is replaced only by non-empty lists, so an empty response or cache leaves
     * the previous entities on screen.
     */
    private List<ModulePromotionEntityDTO> dtos;

    public BizFeed(Activity activity, OPPushInstanceConfig instanceConfig, LaunchPadItemDTO launchPadItemDTO) {
        super(activity, instanceConfig, launchPadItemDTO);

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

                // Unlike the activity feed, parsing comes before navigation: if the metadata fails
                // to parse or yields null, there is no redirect and no statistics event.
                ActionData data = null;
                try {
                    data = GsonHelper.fromJson(metaData, ActionData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(null == data){
                    return;
                }
                UrlHandler.redirect(mActivity, data.url);
                Map<String, String> param = new HashMap<>();
                if(null != data.commoNo){
                    // The item number is reported under the key "id" and only when present.
                    param.put("id", data.commoNo);
                }
                if(null != mLaunchPadItemDTO){
                    param.put("location", mLaunchPadItemDTO.getItemLocation());
                }

                StatisticsEvent event = new StatisticsEvent();
                event.param = param;
                event.eventName = "launchpad_on_oppush_biz_item_click";
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void loadData(OnUpdateUI onUpdateUI) {
        this.onUpdateUI = onUpdateUI;

        listBusinessPromotionEntities();
    }

    private void listBusinessPromotionEntities(){

        ListBusinessPromotionEntitiesCommand cmd = new ListBusinessPromotionEntitiesCommand();
        // With no instance config, the command is sent without a page size or recommend type.
        if(null != mInstanceConfig){
            cmd.setPageSize(mInstanceConfig.getEntityCount());
            cmd.setRecommendType(mInstanceConfig.getRecommendType());
        }

        ListBusinessPromotionEntitiesRequest request = new ListBusinessPromotionEntitiesRequest(mActivity, cmd);
        // The key is kept before the request is sent so the offline cache lookup can use it.
        mApiKey = request.getApiKey();
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the response type this request produces; any other type throws
        // ClassCastException.
        ListBusinessPromotionEntitiesReponse reponse = ((ListBusinessPromotionEntitiesRestResponse) response).getResponse();
        if(CollectionUtils.isNotEmpty(reponse.getEntities())){
            dtos = reponse.getEntities();
        }
        // Called even on an empty response, so the view gets the previous list.
        onUpdateUI.updateUI(dtos, false);

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors do not update the view; only an offline QUIT falls back to cached data.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case RUNNING:
                break;
            case DONE:
                break;
            case QUIT:
                // Offline: fall back to the cached entities
                if(TaltevoApp.getNetHelper().isConnected()){

                } else {
                    List<ModulePromotionEntityDTO> data = BizPromotionEntityCache.get(mActivity, mApiKey);
                    if(CollectionUtils.isNotEmpty(data)){
                        dtos = data;
                    }
                    // Updates the view even when the cache is empty, passing the last held list.
                    onUpdateUI.updateUI(dtos, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gson target for item metadata; its fields are matched by name to the keys "commoNo" and
     * "url" in the JSON.
     */
    private class ActionData{
        String commoNo;
        String url;
    }
}
