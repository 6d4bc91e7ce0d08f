/*
 * Wraps a list of ContractDTO in a response type that extends RestResponseBase; the list may be
 * null or empty.
 */
package com.taltevo.rest.contract;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /contract/listContractsByOraganizationId.
 */
public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {
    private List<ContractDTO> response;

    public List<ContractDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ContractDTO> response) {
        this.response = response;
    }
}
