/*
 * Sends a SearchOneselfRequestInfoCommand to /yellowPage/searchOneselfRequestInfo and registers
 * SearchOneselfRequestInfoRestResponse as the reply type, using the base class for everything
 * else.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoCommand;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoRestResponse;

/**
 * 
 * 搜索本人请求信息
 */
public class SearchOneselfRequestInfoRequest extends RestRequestBase {

    public SearchOneselfRequestInfoRequest(Context context, SearchOneselfRequestInfoCommand
            request) {
        super(context, request);

        // This search path is under /yellowPage, while the calls that add or fetch custom requests
        // use /user.
        setApi("/yellowPage/searchOneselfRequestInfo");

        setResponseClazz(SearchOneselfRequestInfoRestResponse.class);
    }

}
