/*
 * Carries the one token that selects a news item for a detail request.
 */
package com.taltevo.rest.news;

/**
 * Parameters of the getNewsDetailInfo call.
 */
public class GetNewsDetailInfoCommand {
    private String newsToken;

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
