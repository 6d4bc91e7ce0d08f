package com.taltevo.rest.news;

import java.util.List;

/**
 * Payload of a news list answer: one page of news and the anchor of the next (null on the last).
 */
public class ListNewsResponse {
    private List<BriefNewsDTO> newsList;
    private Long nextPageAnchor;

    public List<BriefNewsDTO> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<BriefNewsDTO> newsList) {
        this.newsList = newsList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
