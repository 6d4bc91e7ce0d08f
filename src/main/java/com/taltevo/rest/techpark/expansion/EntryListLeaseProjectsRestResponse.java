/*
 * Extends the shared REST response base with a bare list of LeaseProjectDTO entries; the list
 * carries no page anchor of its own and is null until setResponse.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /techpark/entry/listLeaseProjects.
 */
public class EntryListLeaseProjectsRestResponse extends RestResponseBase {
    private List<LeaseProjectDTO> response;

    public List<LeaseProjectDTO> getResponse() {
        return response;
    }

    public void setResponse(List<LeaseProjectDTO> response) {
        this.response = response;
    }
}
