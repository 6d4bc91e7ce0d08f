/*
 * Mutable holder of four request values: a scene token, a query string, a page anchor and a search
 * flag. The setters store values as given and check nothing.
 */
package com.taltevo.rest.ui.forum;

/**
 * Parameters of the searchTopicByScene call.
 */
public class SearchTopicBySceneCommand {
    private String sceneToken;
    private String queryString;
    /**
     * A boxed Long, so it stays null until set, and the getter hands that null back to the caller
     * unchanged.
     */
    private Long pageAnchor;
    private Integer searchFlag;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(Integer searchFlag) {
        this.searchFlag = searchFlag;
    }
}
