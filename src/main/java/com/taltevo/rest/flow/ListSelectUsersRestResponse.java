package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import java.util.List;

/**
 * REST envelope of the listSelectUsers answer: the users to choose from.
 */
public class ListSelectUsersRestResponse extends RestResponseBase {
    private List<OrganizationMemberDTO> response;

    public List<OrganizationMemberDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationMemberDTO> response) {
        this.response = response;
    }
}
