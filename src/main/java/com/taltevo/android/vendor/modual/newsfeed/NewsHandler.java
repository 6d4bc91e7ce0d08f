/*
 * Sends news requests for content, detail, like and scene listing through the inherited call
 * method, with this handler registered as each request's callback. Each request is stamped with
 * its own id, so the shared callbacks can tell which one is reporting. Completions are forwarded
 * to onComplete and errors to onError, while state changes show or hide progress.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;

import com.taltevo.android.vendor.modual.newsfeed.rest.GetNewsContentRequest;
import com.taltevo.android.vendor.modual.newsfeed.rest.GetNewsDetailInfoRequest;
import com.taltevo.android.vendor.modual.newsfeed.rest.LikeNewsRequest;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.GetNewsContentCommand;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

public abstract class NewsHandler extends RequestHandler implements RestCallback {
    /**
     * These ids must stay distinct, because all four request kinds report back through the same
     * onRestComplete and onRestError.
     */
    public final static int REST_GET_CONTENT = 3;
    public final static int REST_GET_DETAIL = 4;
    public final static int REST_LIKE = 5;
    public final static int REST_LIST_NEWS = 6;

    public NewsHandler(Activity activity) {
        super(activity);
    }

    public void getContent(GetNewsContentCommand cmd) {
        GetNewsContentRequest request = new GetNewsContentRequest(context, cmd);
        request.setId(REST_GET_CONTENT);
        // Registering this handler routes the request's completion, error and state callbacks into
        // the overrides below.
        request.setRestCallback(this);
        call(request.call());
    }

    public void getDetail(GetNewsDetailInfoCommand cmd) {
        GetNewsDetailInfoRequest request = new GetNewsDetailInfoRequest(context, cmd);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        call(request.call());
    }

    public void like(SetNewsLikeFlagBySceneCommand cmd) {
        LikeNewsRequest request = new LikeNewsRequest(context, cmd);
        request.setId(REST_LIKE);
        request.setRestCallback(this);
        call(request.call());
    }

    public void listNews(ListNewsBySceneCommand cmd, String anchor) {
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(context, cmd);
        request.setId(REST_LIST_NEWS);
        request.setRestCallback(this);
        // The anchor is stored as the request tag, so it travels with the request and can be read
        // back from it in the callbacks.
        request.setTag(anchor);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        // This always reports true after forwarding, whatever onComplete does.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The result of onError is passed back unchanged.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            // DONE and QUIT both hide progress, so the indicator is cleared whether a request
            // finished or quit; other states leave it unchanged.
            case DONE:
            case QUIT:
                progressHide();
                break;
            default:
                break;
        }
    }
}
