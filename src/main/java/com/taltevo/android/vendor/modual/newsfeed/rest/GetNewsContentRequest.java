package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.news.GetNewsContentCommand;

/**
 * Asks "/news/getNewsContent" for a news item's content; the answer is the content as a string.
 */
public class GetNewsContentRequest extends RestRequestBase {

    public GetNewsContentRequest(Context context, GetNewsContentCommand cmd) {
        super(context, cmd);
        setApi("/news/getNewsContent");
        setResponseClazz(StringRestResponse.class);
    }
}
