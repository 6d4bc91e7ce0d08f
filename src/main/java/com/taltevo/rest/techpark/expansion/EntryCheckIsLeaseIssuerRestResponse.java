/*
 * Wraps the lease-issuer check result in the shared REST response base; the payload sits in the
 * response field, which stays null until set.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/checkIsLeaseIssuer.
 */
public class EntryCheckIsLeaseIssuerRestResponse extends RestResponseBase {
    private CheckIsLeaseIssuerDTO response;

    public CheckIsLeaseIssuerDTO getResponse() {
        return response;
    }

    public void setResponse(CheckIsLeaseIssuerDTO response) {
        this.response = response;
    }
}
