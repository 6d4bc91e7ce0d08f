/*
 * RestResponseBase subclass whose response is a list of ServiceAllianceCategoryDTO; the setter
 * keeps the list it is given rather than a copy, so later changes to that list show through the
 * getter.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the listServiceAllianceCategories answer.
 */
public class ListServiceAllianceCategoriesRestResponse extends RestResponseBase {
    private List<ServiceAllianceCategoryDTO> response;

    public List<ServiceAllianceCategoryDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ServiceAllianceCategoryDTO> response) {
        this.response = response;
    }
}
