package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;

/**
 * Asks "/news/getNewsDetailInfo" for one news item by its token; the answer is a GetNewsDetailInfoRestResponse.
 */
public class GetNewsDetailInfoRequest extends RestRequestBase {

    public GetNewsDetailInfoRequest(Context context, GetNewsDetailInfoCommand cmd) {
        super(context, cmd);
        setApi("/news/getNewsDetailInfo");
        setResponseClazz(GetNewsDetailInfoRestResponse.class);
    }
}
