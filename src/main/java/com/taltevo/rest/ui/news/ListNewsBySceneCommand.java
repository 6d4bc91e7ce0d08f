/*
 * Mutable holder of a news list request: scene token, category id, page anchor and page size. Each
 * is a boxed or reference type that stays null until set.
 */
package com.taltevo.rest.ui.news;

/**
 * Parameters of the listNewsByScene call.
 */
public class ListNewsBySceneCommand {
    private String sceneToken;
    private Long categoryId;
    private Long pageAnchor;
    /**
     * Integer rather than int, so an unset page size is null; nothing here bounds it to a range.
     */
    private Integer pageSize;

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
