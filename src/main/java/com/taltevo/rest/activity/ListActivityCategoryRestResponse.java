/*
 * Unlike the listActivityCategories envelope, which wraps a payload object, this one stores a bare
 * list of ActivityCategoryDTO directly in its response field.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the listActivityCategory answer.
 */
public class ListActivityCategoryRestResponse extends RestResponseBase {
    private List<ActivityCategoryDTO> response;

    public List<ActivityCategoryDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ActivityCategoryDTO> response) {
        this.response = response;
    }
}
