/*
 * Wraps a PostGeneralFormDTO, which holds the submitted values, as the payload of the shared REST
 * response base, for a form posted by source.
 */
package com.taltevo.rest.general_form;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.PostGeneralFormDTO;

/**
 * REST envelope of the postGeneralForm answer.
 */
public class PostGeneralFormRestResponse extends RestResponseBase {
    private PostGeneralFormDTO response;

    public PostGeneralFormDTO getResponse() {
        return response;
    }

    public void setResponse(PostGeneralFormDTO response) {
        this.response = response;
    }
}
