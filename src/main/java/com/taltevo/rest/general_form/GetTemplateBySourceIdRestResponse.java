/*
 * Wraps a GeneralFormDTO, which is the list of fields in a template, as the payload of the shared
 * REST response base, for a template looked up by source.
 */
package com.taltevo.rest.general_form;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.GeneralFormDTO;

/**
 * REST envelope of the getTemplateBySourceId answer.
 */
public class GetTemplateBySourceIdRestResponse extends RestResponseBase {
    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }

    public void setResponse(GeneralFormDTO response) {
        this.response = response;
    }
}
