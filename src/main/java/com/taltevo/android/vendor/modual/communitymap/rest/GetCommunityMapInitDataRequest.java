/*
 * Requests the community map init data and, after the base class has handled the reply in the
 * background, copies it into CommunityMapCache under this request's API key. The cache is
 * rewritten only when the new payload differs from the stored one, judged by comparing their
 * GsonHelper JSON strings.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;
import com.taltevo.rest.community_map.GetCommunityMapInitDataCommand;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;

/**
 * 获取园区地图的初始化数据
 */

public class GetCommunityMapInitDataRequest extends RestRequestBase {

    public GetCommunityMapInitDataRequest(Context context,
                                          GetCommunityMapInitDataCommand command) {
        super(context, command);
        setApi("/community_map/getCommunityMapInitData");
        setResponseClazz(GetCommunityMapInitDataRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling runs first, and only then is the parsed response read through
        // getRestResponse.
        super.onBackgroundResult();
        final CommunityMapInitDataDTO response = ( (GetCommunityMapInitDataRestResponse) getRestResponse() )
                .getResponse();
        //读取缓存
        CommunityMapInitDataDTO cacheDTO = CommunityMapCache.get(getContext(), getApiKey());
        // A null response leaves whatever is already cached untouched.
        if (response != null) {
            // A missing cache entry counts as a change. When both JSON strings are equal, the
            // write is skipped.
            if (cacheDTO == null || !GsonHelper.toJson(response).equals(GsonHelper.toJson(cacheDTO))) {
                //更新缓存
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(
                        getContext()) {
                    @Override
                    protected Object doInBackground(Object weakRefInstance, Object... params) {
                        CommunityMapCache.update(GetCommunityMapInitDataRequest.this.getContext(),
                                GetCommunityMapInitDataRequest.this.getApiKey(), response);
                        return null;
                    }
                });
            }
        }
    }

}
