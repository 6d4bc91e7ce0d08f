/*
 * Request bean combining a scene token, two privilege bytes, a category filter and anchor-based
 * paging; every field is boxed or a String, so each may be null.
 */
package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listActivityPromotionEntitiesByScene call.
 */
public class ListActivityPromotionEntitiesBySceneCommand {
    /**
     * Kept as an opaque string; this class neither parses nor checks it.
     */
    private String sceneToken;
    private Byte publishPrivilege;
    private Byte livePrivilege;
    private Long categoryId;
    /**
     * pageSize bounds how many entries one page holds, and pageAnchor is where the next call
     * starts; a later call passes the nextPageAnchor of
     * ListActivityPromotionEntitiesBySceneReponse here.
     */
    private Integer pageSize;
    private Long pageAnchor;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Byte getPublishPrivilege() {
        return publishPrivilege;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public Byte getLivePrivilege() {
        return livePrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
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

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
