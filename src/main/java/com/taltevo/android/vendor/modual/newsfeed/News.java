package com.taltevo.android.vendor.modual.newsfeed;

import java.sql.Timestamp;

/**
 * A news item of a news list, as NewsCache keeps it: what a list row shows and the token that opens its detail.
 */
public class News {
    public String newsToken;
    public String title;
    public String contentAbstract;
    public String coverUri;
    public Timestamp publishTime;
    public long likeCount;
    public long childCount;
    public boolean top;
}
