/*
 * Returns matches as a bare list of CommunityDoc from the community package, not the CommunityDTO
 * used by the nearby and suggest envelopes in this package.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityDoc;

import java.util.List;

/**
 * The answer envelope of /address/searchCommunities.
 */
public class SearchCommunitiesRestResponse extends RestResponseBase {
    private List<CommunityDoc> response;

    public List<CommunityDoc> getResponse() {
        return response;
    }

    public void setResponse(List<CommunityDoc> response) {
        this.response = response;
    }
}
