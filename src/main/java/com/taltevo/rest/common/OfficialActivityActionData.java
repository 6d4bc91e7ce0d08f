package com.taltevo.rest.common;

/**
 * The data of a launchpad "official activity" action; Action2Router reads it from JSON.
 */
public class OfficialActivityActionData {
    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
