/*
 * Wraps a SearchEnterpriseCommandResponse in a response type that extends RestResponseBase.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /enterprise/searchEnterprise.
 */
public class SearchEnterpriseRestResponse extends RestResponseBase {
    private SearchEnterpriseCommandResponse response;

    public SearchEnterpriseCommandResponse getResponse() {
        return response;
    }

    public void setResponse(SearchEnterpriseCommandResponse response) {
        this.response = response;
    }
}
