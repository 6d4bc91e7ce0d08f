/*
 * Preloads the start-up ad in the background so a later start can show it at once. preload queues
 * one request. Its background result either clears the kept ad, reuses the kept file when the
 * content URL has not changed, or downloads the content first. It then saves an AdsRepo, which
 * Ads.get returns and AdsActivityBase shows.
 */
package com.taltevo.android.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.manager.FileManager;
import com.taltevo.android.router.Route;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.launchad.GetLaunchAdRestResponse;
import com.taltevo.rest.launchad.LaunchAdDTO;

import java.io.File;

/**
 * Fetches the start-up ad for the next start (/launchad/getLaunchAd, the route internal/ads/preload): its picture or
 * video is downloaded on the network thread and the ad is kept by Ads with the route that shows it. No ad from the
 * server drops the one kept.
 */
public class AdsPreloadService {

    /**
     * Matched against the DTO's content type; any other value, null included, picks the poster
     * route.
     */
    static final String CONTENT_TYPE_VIDEO = "video";

    public static void preload(Context context, Bundle bundle) {
        // The request is given the application context, so it holds no reference to a calling
        // screen while it runs.
        GetLaunchAdRequest request = new GetLaunchAdRequest(context.getApplicationContext());
        RestRequestManager.addRequest(request.call(), AdsPreloadService.class);
    }

    /**
     * The route of an ad, e.g. zl://internal/ads/poster?timeout=3&supportSkip=true&action=0.
     */
    static String route(LaunchAdDTO ad) {
        String path = CONTENT_TYPE_VIDEO.equals(ad.getContentType()) ? "zl://internal/ads/video" : "zl://internal/ads/poster";
        return new Route.Builder(null).path(path)
                .withParam("timeout", ad.getDurationTime() == null ? 3 : ad.getDurationTime())
                .withParam("supportSkip", ad.getSkipFlag() != null && ad.getSkipFlag() == 1)
                .withParam("action", ad.getActionType() == null ? 0 : ad.getActionType())
                .build().url;
    }

    private static class GetLaunchAdRequest extends RestRequestBase {

        GetLaunchAdRequest(Context context) {
            super(context, null);
            setApi("/launchad/getLaunchAd");
            setResponseClazz(GetLaunchAdRestResponse.class);
        }

        @Override
        protected void onBackgroundResult() {
            super.onBackgroundResult();
            LaunchAdDTO ad = ((GetLaunchAdRestResponse) getRestResponse()).getResponse();
            // An empty content URL counts as no ad, so the kept ad is cleared and Ads.get returns
            // null at the next start.
            if (ad == null || TextUtils.isEmpty(ad.getContentUrl())) {
                Ads.save(getContext(), null);
                return;
            }
            // Ads.get returns null when the kept file no longer exists, so a deleted file is
            // downloaded again rather than reused.
            AdsRepo kept = Ads.get(getContext());
            AdsRepo repo = new AdsRepo();
            repo.id = ad.getId();
            repo.route = route(ad);
            repo.contentUrl = ad.getContentUrl();
            repo.actionData = ad.getActionData();
            if (kept != null && ad.getContentUrl().equals(kept.contentUrl)) {
                repo.contentPath = kept.contentPath;
            } else {
                // The same URL always maps to the same file name; two URLs with equal hash codes
                // would share one file.
                File file = new File(FileManager.getDir(getContext(), FileManager.PATH_RESOURCES),
                        "ads_" + Integer.toHexString(ad.getContentUrl().hashCode()));
                // On a failed download nothing is saved, so the ad kept before stays in place.
                if (!FileManager.downLoadFile(ad.getContentUrl(), file.getAbsolutePath())) {
                    return;
                }
                repo.contentPath = file.getAbsolutePath();
            }
            Ads.save(getContext(), repo);
        }
    }
}
