/*
 * Carries one ListPunchExceptionApprovalsResponse page as payload; a client asks for the following
 * page by passing its nextPageAnchor as pageAnchor in ListPunchExceptionApprovalsCommand.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listPunchExceptionApprovals answer.
 */
public class PunchListPunchExceptionApprovalsRestResponse extends RestResponseBase {
    private ListPunchExceptionApprovalsResponse response;

    public ListPunchExceptionApprovalsResponse getResponse() {
        return response;
    }

    public void setResponse(ListPunchExceptionApprovalsResponse response) {
        this.response = response;
    }
}
