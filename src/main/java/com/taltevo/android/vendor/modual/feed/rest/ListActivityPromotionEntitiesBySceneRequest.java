/*
 * Asks a REST endpoint for the promotion entities of a scene. The constructor fixes the API path
 * and the response class, and the result handler casts the stored response to that class. It then
 * updates the paging flags and hands the entities to ActivityPromotionEntityCache on a background
 * task.
 */
package com.taltevo.android.vendor.modual.feed.rest;

import android.content.Context;

import com.taltevo.android.cache.ActivityPromotionEntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.ui.activity.ActivityListActivityPromotionEntitiesBySceneRestResponse;
import com.taltevo.rest.ui.activity.ListActivityPromotionEntitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListActivityPromotionEntitiesBySceneReponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ListActivityPromotionEntitiesBySceneRequest extends RestRequestBase {
    /**
     * hasNext starts true and is only ever set to false; isEmpty is set only when no entities
     * arrived while currentAnchor is null.
     */
    private boolean hasNext = true;
    private boolean isEmpty = false;
    private Long currentAnchor = null;
    private Long nextAnchor = null;
    public ListActivityPromotionEntitiesBySceneRequest(Context context, ListActivityPromotionEntitiesBySceneCommand request) {
        super(context, request);
        setApi("/ui/activity/listActivityPromotionEntitiesByScene");
        setResponseClazz(ActivityListActivityPromotionEntitiesBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ActivityListActivityPromotionEntitiesBySceneRestResponse response = (ActivityListActivityPromotionEntitiesBySceneRestResponse) getRestResponse();
        ListActivityPromotionEntitiesBySceneReponse bannerResponse = response.getResponse();
        // A missing inner response ends the handler before any flag changes or cache write.
        if (bannerResponse == null)
            return;
        final List<ModulePromotionEntityDTO> entities = bannerResponse.getEntities();

        nextAnchor = bannerResponse.getNextPageAnchor();
        if(nextAnchor != null){

        }else {
            // A null next-page anchor marks this page as the last one.
            hasNext = false;
        }
        if(!CollectionUtils.isEmpty(entities)){

        }else if(currentAnchor != null){

        }else {
            isEmpty = true;
        }
        // The cache write runs in a WeakAsyncTask keyed by getApiKey(), which is why entities is
        // final; a null or empty list is passed to update as well.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {
                ActivityPromotionEntityCache.update(getContext(), getApiKey(), entities);
                return null;
            }
        });
    }



}
