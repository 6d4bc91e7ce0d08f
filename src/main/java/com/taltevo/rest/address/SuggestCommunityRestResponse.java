/*
 * Wraps the single CommunityDTO returned for a suggestion, with the fields inherited from
 * RestResponseBase; it is null until setResponse runs.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/suggestCommunity.
 */
public class SuggestCommunityRestResponse extends RestResponseBase {
    private CommunityDTO response;

    public CommunityDTO getResponse() {
        return response;
    }

    public void setResponse(CommunityDTO response) {
        this.response = response;
    }
}
