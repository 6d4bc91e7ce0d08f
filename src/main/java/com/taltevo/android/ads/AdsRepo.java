package com.taltevo.android.ads;

/**
 * A preloaded start-up ad: the route that shows it (internal/ads/poster or internal/ads/video with its timeout, skip
 * and action), the downloaded picture or video, and the data of the action a tap on it runs.
 */
public class AdsRepo {
    public Long id;
    public String route;
    public String contentUrl;
    public String contentPath;
    public String actionData;
}
