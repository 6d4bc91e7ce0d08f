/*
 * Carries the task produced by the create call as a PmTaskDTO in the response field of the
 * RestResponseBase envelope; null until set.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/createTaskByUser.
 */
public class CreateTaskByUserRestResponse extends RestResponseBase {
    private PmTaskDTO response;

    public PmTaskDTO getResponse() {
        return response;
    }

    public void setResponse(PmTaskDTO response) {
        this.response = response;
    }
}
