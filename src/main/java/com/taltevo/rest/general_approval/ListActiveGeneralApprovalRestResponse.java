/*
 * Wraps a ListGeneralApprovalResponse as the payload of the shared REST response base; the list
 * itself is read through getResponse().getDtos().
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listActiveGeneralApproval answer.
 */
public class ListActiveGeneralApprovalRestResponse extends RestResponseBase {
    private ListGeneralApprovalResponse response;

    public ListGeneralApprovalResponse getResponse() {
        return response;
    }

    public void setResponse(ListGeneralApprovalResponse response) {
        this.response = response;
    }
}
