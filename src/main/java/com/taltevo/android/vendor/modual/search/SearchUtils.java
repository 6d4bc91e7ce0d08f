/*
 * Routes a tapped search result to the screen that matches its content type. A null result or a
 * null type does nothing. Types are compared without regard to case against the codes in
 * SearchContentType, and any type not matched falls through to the forum post detail screen.
 */
package com.taltevo.android.vendor.modual.search;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.rest.search.SearchContentType;

public class SearchUtils {

    /**
     * News, activity, launchpad item and shop types each open their own target, and every other
     * non-null type opens a post detail screen using the result's forum id and id.
     */
    public static void gotoDetail(Activity activity, SearchResultDto dto){
        if (dto == null) {
            return;
        }
        if (dto.getContentType() == null) {
            return;
        }
        if (dto.getContentType().equalsIgnoreCase(SearchContentType.NEWS.getCode())) {
            NewsInDetailActivity.actionActivity(activity, dto.getNewsToken());
        } else if (dto.getContentType().equalsIgnoreCase(SearchContentType.ACTIVITY.getCode())) {
            // Activity results open through the router's activity-detail path, with the result's
            // forum id as forumId and its id as topicId.
            Route route = new Route.Builder(activity)
                    .path("zl://activity/d")
                    .withParam("forumId", dto.getForumId())
                    .withParam("topicId", dto.getId())
                    .build();
            Router.open(route);
        } else if (dto.getContentType().equalsIgnoreCase(SearchContentType.LAUNCHPADITEM.getCode())) {
            // Launchpad items are dispatched by their action type and action data, with an empty
            // string as the third argument.
            DispatchingController.forward(activity, dto.getActionType(), "", dto.getActionData());
        } else if (dto.getContentType().equalsIgnoreCase(SearchContentType.SHOP.getCode())) {
            // A shop with a null or empty URL shows a short toast instead of redirecting.
            if (TextUtils.isEmpty(dto.getShopUrl())) {
                ToastManager.showToastShort(activity, "未找到该店铺");
            } else {
                UrlHandler.redirect(activity, dto.getShopUrl());
            }
        } else {
            PostDetailActivity.actionActivity(activity, dto.getForumId(), dto.getId());
        }
    }
}
