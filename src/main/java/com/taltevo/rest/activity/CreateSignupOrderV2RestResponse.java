/*
 * Gives the createSignupOrderV2 answer a PreOrderDTO payload from the order package, unlike the
 * activity answers, which carry an ActivityDTO.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;

/**
 * REST envelope of the createSignupOrderV2 answer.
 */
public class CreateSignupOrderV2RestResponse extends RestResponseBase {
    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
