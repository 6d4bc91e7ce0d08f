package com.taltevo.android.modual.hotlines.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.hotline.ListHotlinesCommand;
import com.taltevo.rest.techpark.hotline.ListHotlinesRestResponse;

/**
 * Asks "/techpark/hotline/listHotlines" for a community's service hot lines; the answer is a
 * ListHotlinesRestResponse.
 */
public class ListHotlinesRequest extends RestRequestBase {

    public ListHotlinesRequest(Context context, ListHotlinesCommand cmd) {
        super(context, cmd);
        setApi("/techpark/hotline/listHotlines");
        setResponseClazz(ListHotlinesRestResponse.class);
    }
}
