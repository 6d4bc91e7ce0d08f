/*
 * Wraps the list of search categories in a response type that extends RestResponseBase.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the listCommunityMapSearchTypes answer.
 */
public class ListCommunityMapSearchTypesRestResponse extends RestResponseBase {
    /**
     * Stored by reference; it may be null or empty.
     */
    private List<CommunityMapSearchTypeDTO> response;

    public List<CommunityMapSearchTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CommunityMapSearchTypeDTO> response) {
        this.response = response;
    }
}
