/*
 * Fetches business promotion entities from a REST endpoint. The constructor sets the path and the
 * response class that the result handler casts to. The handler records whether more pages remain
 * and whether the result was empty, then writes the entities to BizPromotionEntityCache on a
 * background task.
 */
package com.taltevo.android.vendor.modual.feed.rest;

import android.content.Context;

import com.taltevo.android.cache.BizPromotionEntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesCommand;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesReponse;
import com.taltevo.rest.business.ListBusinessPromotionEntitiesRestResponse;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ListBusinessPromotionEntitiesRequest extends RestRequestBase {
    /**
     * hasNext can only go from true to false; isEmpty becomes true only for an empty entity list
     * while currentAnchor is still null.
     */
    private boolean hasNext = true;
    private boolean isEmpty = false;
    private Long currentAnchor = null;
    private Long nextAnchor = null;
    public ListBusinessPromotionEntitiesRequest(Context context, ListBusinessPromotionEntitiesCommand request) {
        super(context, request);
        setApi("/business/listBusinessPromotionEntities");
        setResponseClazz(ListBusinessPromotionEntitiesRestResponse.class);
    }
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListBusinessPromotionEntitiesRestResponse response = (ListBusinessPromotionEntitiesRestResponse) getRestResponse();
        ListBusinessPromotionEntitiesReponse bannerResponse = response.getResponse();
        // Without an inner response, the flags and the cache are left untouched.
        if (bannerResponse == null)
            return;
        final List<ModulePromotionEntityDTO> entities = bannerResponse.getEntities();

        nextAnchor = bannerResponse.getNextPageAnchor();
        if(nextAnchor != null){

        }else {
            // No next-page anchor means no further page to request.
            hasNext = false;
        }
        if(!CollectionUtils.isEmpty(entities)){

        }else if(currentAnchor != null){

        }else {
            isEmpty = true;
        }
        // The cache is updated off this path in a WeakAsyncTask and keyed by getApiKey(); the list
        // is sent even when it is null or empty.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {
                BizPromotionEntityCache.update(getContext(), getApiKey(), entities);
                return null;
            }
        });
    }



}
