/*
 * Request bean with a scene token, a category filter and anchor-based paging; all four fields are
 * nullable and no value is checked here.
 */
package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listOfficialActivitiesByScene call.
 */
public class ListOfficialActivitiesBySceneCommand {
    /**
     * A later call passes the nextPageAnchor of ListOfficialActivitiesBySceneReponse here, and
     * pageSize caps how many activities one page holds.
     */
    private Long pageAnchor;
    private String sceneToken;
    private Long categoryId;
    private Integer pageSize;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
