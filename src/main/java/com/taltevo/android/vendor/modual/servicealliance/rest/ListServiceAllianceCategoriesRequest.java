/*
 * Builds a call to /yellowPage/listServiceAllianceCategories from a
 * ListServiceAllianceCategoriesCommand, with the reply typed as
 * ListServiceAllianceCategoriesRestResponse.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;

/**
 * 
 * 获取服务联盟类别
 */
public class ListServiceAllianceCategoriesRequest extends RestRequestBase {

    public ListServiceAllianceCategoriesRequest(Context context, ListServiceAllianceCategoriesCommand
            request) {
        super(context, request);

        // No paging anchor is read from the command, so unlike the enterprise list this request
        // keeps no paging state.
        setApi("/yellowPage/listServiceAllianceCategories");

        setResponseClazz(ListServiceAllianceCategoriesRestResponse.class);
    }

}
