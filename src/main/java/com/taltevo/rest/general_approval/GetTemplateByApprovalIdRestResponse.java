/*
 * Wraps a GetTemplateByApprovalIdResponse as the payload of the shared REST response base, so the
 * fields are read through getResponse.
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getTemplateByApprovalId answer.
 */
public class GetTemplateByApprovalIdRestResponse extends RestResponseBase {
    private GetTemplateByApprovalIdResponse response;

    public GetTemplateByApprovalIdResponse getResponse() {
        return response;
    }

    public void setResponse(GetTemplateByApprovalIdResponse response) {
        this.response = response;
    }
}
