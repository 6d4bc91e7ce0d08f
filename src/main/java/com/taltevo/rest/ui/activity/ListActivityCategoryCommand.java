/*
 * Holds a single parent id filter, a boxed Long that stays null when the caller omits it.
 */
package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listActivityCategory call.
 */
public class ListActivityCategoryCommand {
    private Long parentId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
