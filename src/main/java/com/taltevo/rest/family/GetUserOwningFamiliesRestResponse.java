/*
 * Wraps a list of FamilyDTO in a response type that extends RestResponseBase; the list may be null
 * or empty.
 */
package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /family/getUserOwningFamilies.
 */
public class GetUserOwningFamiliesRestResponse extends RestResponseBase {
    private List<FamilyDTO> response;

    public List<FamilyDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FamilyDTO> response) {
        this.response = response;
    }
}
