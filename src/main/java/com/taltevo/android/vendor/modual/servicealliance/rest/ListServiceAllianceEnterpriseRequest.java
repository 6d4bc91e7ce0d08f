/*
 * Requests one page of service alliance enterprises and turns the reply into paging state. The
 * constructor keeps the anchor the command was sent with. onBackgroundResult reads the next
 * anchor, clears hasNext when none returns, flags an empty list when the first page has no items,
 * and queues a background write of the page into ServiceAllianceCache. The getters hold their
 * initial values until that callback runs.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.cache.ServiceAllianceCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 
 * 获取服务联盟企业列表
 */
public class ListServiceAllianceEnterpriseRequest extends RestRequestBase {

    public ListServiceAllianceEnterpriseRequest(Context context, GetServiceAllianceEnterpriseListCommand
            request) {
        super(context, request);

        // Kept so the result handler can tell a first page (null anchor) from a later one.
        currentAnchor = request.getNextPageAnchor();

        setApi("/yellowPage/ListServiceAllianceEnterprise");

        setResponseClazz(ListServiceAllianceEnterpriseRestResponse.class);
    }

    /**
     * Starts true and is cleared only by a reply whose next anchor is null; a missing body leaves
     * it true.
     */
    private boolean hasNext = true;
    private boolean isEmpty = false;
    private Long currentAnchor = null;
    private Long nextAnchor = null;

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListServiceAllianceEnterpriseRestResponse response = (ListServiceAllianceEnterpriseRestResponse) getRestResponse();

        ServiceAllianceListResponse responseBody = response.getResponse();
        // A missing body leaves the flags and nextAnchor unchanged and skips the cache write.
        if (null == responseBody) {
            return;
        }

        final List<ServiceAllianceDTO> dtos = responseBody.getDtos();
        nextAnchor = responseBody.getNextPageAnchor();

        if (null == nextAnchor) {
            hasNext = false;
        }

        // 首页无数据时视为空列表
        if (CollectionUtils.isEmpty(dtos) && null == currentAnchor) {
            // Example: a command sent with no anchor that returns zero DTOs sets this; an empty
            // later page does not.
            isEmpty = true;
        }

        // 在后台把本页数据写入缓存
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object o, Object... objects) {
                // Runs on a background task; dtos is final so the task can capture it, and it is
                // passed on even when null or empty.
                ServiceAllianceCache.update(ListServiceAllianceEnterpriseRequest.this.getContext(),
                        ListServiceAllianceEnterpriseRequest.this.getApiKey(), dtos);
                return null;
            }
        });
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
