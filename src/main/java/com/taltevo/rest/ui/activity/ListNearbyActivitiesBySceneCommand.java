/*
 * Request bean read through getters; its five fields are all boxed or String and stay null unless
 * set.
 */
package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listNearbyActivitiesByScene call: the scene, the activity scope and category, and the page.
 */
public class ListNearbyActivitiesBySceneCommand {
    /**
     * Kept as an opaque string with no parsing or check here.
     */
    private String sceneToken;
    private Integer scope;
    private Long categoryId;
    /**
     * Paging pair: a later call passes the nextPageAnchor of ListNearbyActivitiesBySceneReponse
     * here, and pageSize bounds how many activities one page holds.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Integer getScope() {
        return scope;
    }

    public void setScope(Integer scope) {
        this.scope = scope;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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
