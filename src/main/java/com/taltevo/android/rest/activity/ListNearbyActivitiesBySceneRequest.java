package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneRestResponse;

/**
 * One page of the activities near the scene, of a scope and category ("/ui/activity/listNearbyActivitiesByScene").
 */
public class ListNearbyActivitiesBySceneRequest extends RestRequestBase {

    public ListNearbyActivitiesBySceneRequest(Context context, ListNearbyActivitiesBySceneCommand command) {
        super(context, command);
        setApi("/ui/activity/listNearbyActivitiesByScene");
        setResponseClazz(ListNearbyActivitiesBySceneRestResponse.class);
    }
}
