/*
 * Holds the category list under the property name requests, so readers call getRequests to reach
 * the categories; the list is null until set.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

/**
 * The task categories under a parent.
 */
public class ListTaskCategoriesResponse {
    private List<CategoryDTO> requests;

    public List<CategoryDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<CategoryDTO> requests) {
        this.requests = requests;
    }
}
