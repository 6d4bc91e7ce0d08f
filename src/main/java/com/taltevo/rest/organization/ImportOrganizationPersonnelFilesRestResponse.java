/*
 * Carries one ImportFileTaskDTO as the reply payload, alongside the fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: 任务结果 {@link com.taltevo.rest.organization.ImportFileTaskDTO}</li>
 * </ul>
 */
public class ImportOrganizationPersonnelFilesRestResponse extends RestResponseBase {
    /**
     * Null until setResponse is called; getResponse returns the stored reference as is, without
     * copying.
     */
    private ImportFileTaskDTO response;

    public ImportOrganizationPersonnelFilesRestResponse() {
    }

    public ImportFileTaskDTO getResponse() {
        return response;
    }

    public void setResponse(ImportFileTaskDTO response) {
        this.response = response;
    }
}
