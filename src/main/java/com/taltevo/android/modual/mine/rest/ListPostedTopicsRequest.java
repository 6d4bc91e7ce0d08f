/*
 * Requests one page of the current user's posted topics: the command is sent to
 * "/user/listPostedTopics" and the reply is parsed as ListPostedTopicsRestResponse, which
 * PostAndActivityOfMineFragment unpacks.
 */
package com.taltevo.android.modual.mine.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListPostedTopicsCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;

/**
 * One page of the signed-in user's own posts ("/user/listPostedTopics").
 */
public class ListPostedTopicsRequest extends RestRequestBase {

    public ListPostedTopicsRequest(Context context, ListPostedTopicsCommand command) {
        super(context, command);
        setApi("/user/listPostedTopics");
        setResponseClazz(ListPostedTopicsRestResponse.class);
    }
}
