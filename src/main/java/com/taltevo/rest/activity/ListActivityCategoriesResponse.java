/*
 * Carries the category list of the answer, where each CategoryDTO may nest its own child
 * categories.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

/**
 * Payload of the listActivityCategories answer.
 */
public class ListActivityCategoriesResponse {
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so later
     * edits to it show through.
     */
    private List<CategoryDTO> activityCategories;

    public List<CategoryDTO> getActivityCategories() {
        return activityCategories;
    }

    public void setActivityCategories(List<CategoryDTO> activityCategories) {
        this.activityCategories = activityCategories;
    }
}
