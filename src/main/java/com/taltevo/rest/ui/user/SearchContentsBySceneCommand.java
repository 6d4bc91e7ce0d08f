/*
 * Mutable holder of a content search request: scene token, keyword, content type, page anchor and
 * page size. Each accessor only stores or returns its field.
 */
package com.taltevo.rest.ui.user;

/**
 * The parameters the app posts to /ui/user/searchContentsByScene: the keyword, the content type to search (all types when null) and the page.
 */
public class SearchContentsBySceneCommand {
    private String sceneToken;
    private String keyword;
    /**
     * A plain string, not checked against any list of types here.
     */
    private String searchContentType;
    /**
     * Null on a first request. For the next page, copy in the nextPageAnchor of the previous
     * SearchContentsBySceneResponse; that anchor is null once the last page is reached.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchContentType() {
        return searchContentType;
    }

    public void setSearchContentType(String searchContentType) {
        this.searchContentType = searchContentType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
