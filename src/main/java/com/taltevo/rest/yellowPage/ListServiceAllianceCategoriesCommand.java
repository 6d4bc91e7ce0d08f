/*
 * Carries a single parentId, a boxed Long left null until set; nothing in this class validates it.
 */
package com.taltevo.rest.yellowPage;

/**
 * Parameters of the listServiceAllianceCategories call.
 */
public class ListServiceAllianceCategoriesCommand {
    private Long parentId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
